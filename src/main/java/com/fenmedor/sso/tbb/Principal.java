/*
 * Extends the PrincipalInfo identity data with the collections an authorised principal carries
 * (APs, trusts, roles, functions, groups, rights) and its password fields. Each collection starts
 * null and is only filled through its setter. The copy constructor takes the basic fields from an
 * existing PrincipalInfo, so a Principal is usually built from one and then filled in. The
 * password fields can be set here, but only the hashed password has a getter.
 */
package com.fenmedor.sso.tbb;

public class Principal extends PrincipalInfo {

	/**
	 * Fixes the serialized form's version, so instances written earlier can still be read while
	 * this value stays the same.
	 */
	static final long serialVersionUID = 7597421361435158709L;

	APCollection accessibleAPs = null;
	ParenttrustCollection	parenttrusts = null;
	TrustsupplyCollection trustsupplys = null;
	RoleCollection accessibleRoles = null;
	FunctionCollection functions = null;
	GroupCollection groups = null;

	String newPassword = null;
	String password = null;
	String hashedPassword = null;
	String newTransPassword = null;
	String transPassword = null;
	RightCollection rights = null;
	RoleCollection roles = null;

	public Principal(){}
	/**
	 * Copies the identity fields of info through the PrincipalInfo copy constructor, and leaves
	 * all collections and passwords null.
	 */
	public Principal( PrincipalInfo info ){
		super(info);
	}

	public APCollection getAccessibleAPs(){
		return accessibleAPs;
	}

	public ParenttrustCollection getParenttrusts(){
		return parenttrusts;
	}

	public TrustsupplyCollection getTrustsupplys(){
		return trustsupplys;
	}

	public RoleCollection getAccessibleRoles(){
		return accessibleRoles;
	}

	public FunctionCollection getFunctions(){
		return functions;
	}

	public GroupCollection getGroups(){
		return groups;
	}

	public RightCollection getRights(){
		return rights;
	}

	public RoleCollection getRoles(){
		return roles;
	}

	/**
	 * Returns the matching Function, or whatever functions.get gives when there is no match. It
	 * throws NullPointerException if setFunctions has not been called.
	 */
	public Function hasFunction(String funcName){
		return functions.get( funcName );
	}

	public void setAccessibleAPs( APCollection collection ){
		accessibleAPs = collection;
	}

	public void setParenttrusts( ParenttrustCollection collection ){
		parenttrusts = collection;
	}

	public void setTrustsupplys( TrustsupplyCollection collection ){
		trustsupplys = collection;
	}
	
	public void setAccessibleRoles( RoleCollection collection ){
		accessibleRoles = collection;
	}

	public void setFunctions( FunctionCollection functionCollection ){
		functions = functionCollection;
	}
	
	public void setGroups( GroupCollection collection ){
		groups = collection;
	}

	public void setRights( RightCollection collection ){
		rights = collection;
	}

	public void setRoles( RoleCollection collection ){
		roles = collection;
	}

	public void setNewPassword( String newPassword ){
		this.newPassword = newPassword;
	}

	public void setPassword( String password ){
		this.password = password;
	}	
	
	public void setNewTransPassword( String newTransPassword ){
		this.newTransPassword = newTransPassword;
	}

	public void setTransPassword( String transPassword ){
		this.transPassword = transPassword;
	}	

	// no decrypting method, and no setHashedPassword( String )
	public String getHashedPassword() {
		return hashedPassword;
	}
}
