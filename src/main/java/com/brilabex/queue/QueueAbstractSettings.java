package com.brilabex.queue;

/**
 * Base queue settings abstraction
 * 
 */
public abstract class QueueAbstractSettings {

	/**
	 * Key names for the host, port, username, password and virtual host settings held in the
	 * fields below.
	 */
	public static final String QUEUE_HOST_KEY = "QueueHost";
	public static final String QUEUE_PORT_KEY = "QueuePort";
	public static final String QUEUE_USERNAME_KEY = "QueueUsername";
	public static final String QUEUE_PASSWORD_KEY = "QueuePassword";
	public static final String QUEUE_VHOST_KEY = "QueueVHost";
	
	/** Specifies if the queue is enabled */
	protected boolean _enabled;

	/** The host name to use to connect to */
	protected String _queueHostName;

	/** Provides the port for the current host */
	protected int _queueHostPort;

	/** The username to use when connecting to the queue host */
	protected String _queueHostUsername;

	/** The password to use when connecting to the queue host */
	protected String _queueHostPassword;
	
	/**
	 * The virtual host name we're connecting to if there is one.
	 */
	protected String _queueVHostName;

	/**
	 * @return the _enabled
	 */
	public boolean isEnabled() {
		return _enabled;
	}

	/**
	 * Set enabled state of queue
	 * @param state the state
	 */
	public void setEnabled(boolean state){
		_enabled = state;
	}
	
	/**
	 * @return the _queueHostName
	 */
	public String getQueueHostName() {
		return _queueHostName;
	}

	/**
	 * @param hostName the _queueHostName to set
	 */
	public void setQueueHostName(String hostName) {
		this._queueHostName = hostName;
	}

	/**
	 * @return the port
	 */
	public int getQueueHostPort() {
		// Returns 0 when never set, the int field default, which setQueueHostPort also accepts.
		return _queueHostPort;
	}

	/**
	 * @param hostPort the _queueHostPort to set
	 * @throws IllegalArgumentException if the host port given is invalid
	 */
	public void setQueueHostPort(int hostPort) {

		// Only 0 through 65535 inclusive is accepted. For example, 65536 or -1 throws and leaves
		// the current port unchanged.
		if ((hostPort < 0) || (hostPort > 65535)) {
			throw new IllegalArgumentException("Illegal queue host port: " + hostPort);
		}
		this._queueHostPort = hostPort;
	}

	/**
	 * gets the host username
	 * 
	 * @return the host username
	 */
	public String getQueueHostUsername() {
		return this._queueHostUsername;
	}

	/**
	 * Sets host username
	 * 
	 * @param name used to connect to the host
	 */
	public void setQueueHostUsername(String name) {
		this._queueHostUsername = name;
	}

	/**
	 * @return host password
	 */
	@Deprecated
	public String getQueueHostPassword() {
		return this._queueHostPassword;
	}

	/**
	 * Sets host password
	 *
	 * @param password used to authenticate with connection
	 */
	@Deprecated
	public void setQueueHostPassword(String password) {
		this._queueHostPassword = password;
	}
	
	/**
	 * Changes the virtual host name associated with this list of settings.
	 * @param vhost the vhost name
	 */
	public void setQueueVHostName(String vhost) {
		this._queueVHostName = vhost;
	}
	
	/**
	 * @return the virtual host name
	 */
	public String getQueueVHostName() {
		return this._queueVHostName;
	}
}
