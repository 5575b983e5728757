package app.shark;

public class SharedPools {
	/**
	 * Static, so every user in the process shares these pools.
	 */
	public static ConnectionPool primaryPool = new ConnectionPool();
	public static ConnectionPool secondaryPool = new ConnectionPool();
	
	public static ConnectionPool.PoolEntry poolHolder =new ConnectionPool.PoolEntry(); 
	
}
