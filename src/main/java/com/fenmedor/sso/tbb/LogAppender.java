/*
 * Log4j appender that accepts events but writes them nowhere, so attached loggers produce no
 * output.
 */
package com.fenmedor.sso.tbb;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

public class LogAppender
    extends AppenderSkeleton
{
    
    public void close()
    {
    }
    
    public boolean requiresLayout()
    {
        // False lets log4j use this appender without a configured layout.
        return false;
    }
    
    protected void append(LoggingEvent event)
    {
        // Events are discarded.
    }    
}
