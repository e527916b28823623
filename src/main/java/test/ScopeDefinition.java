/*
 * Holds a single display name, with no other data or behaviour.
 */
package test;

public class ScopeDefinition {
	
	public String displayName;	
	
}
