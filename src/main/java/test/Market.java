/*
 * Jackson-bound description of one market, with price and volume limits kept as strings; unknown
 * JSON fields are skipped.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Market {
 public String name;
 public String auctionName;
 public String minPrice;
 public String maxPrice;
 public String priceTick;
 public String volumeTick;
 public IndexDefinition[] indexDefinitions;
 
 public Market(){
 }
 
 /**
  * Joins each definition's toString with ",\n": two definitions give "a,\nb", and a null array
  * gives an empty string.
  */
 public String IndexDefinitionToString() {
	 String s = "";
	 int i = 0;
	 if (indexDefinitions != null) {
		 for (IndexDefinition next : indexDefinitions) {
			 if (i > 0) {
				 s += ",\n";
			 }
			 s += next.toString();
			 i++;
		 }
	 }
	 return s;
 }
}
