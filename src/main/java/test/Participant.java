/*
 * One participant with name, company, role and exchange permissions.
 */
package test;

import java.util.List;

public class Participant {
 public String name;
 public String companyName;
 public String role;
 public List<ExchangePermission> exchangePermissions;
 
 public Participant() {
 }
 
 /**
  * Joins exchange names with ", ". Because i starts at 1, the separator goes before every name but
  * the first. A null permissions list throws NullPointerException.
  */
 public String ExchangePermissionsToString() {
	 String sExchangePermissions = "";
	 int i = 1;
	 for (ExchangePermission next : exchangePermissions) {
		 if (i > 1) {
        	 sExchangePermissions += ", ";
         }
		 sExchangePermissions += next.exchangeName;
		 i++;
	 }
	 return sExchangePermissions;
	 
 }
}
