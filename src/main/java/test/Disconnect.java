/*
 * Holds the connection number string given at construction.
 */
package test;

public class Disconnect {
	public String connection;

	public Disconnect(String connectionNumber) {
		connection = connectionNumber;
	}

}
