package test;

//Nested Data
public class ExchangePermission {
	/**
	 * Holds only the exchange name of a nested permission entry.
	 */
	public String exchangeName;
}
