package com.brilabex.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * Tests the rules of {@link QueueAbstractSettings}.
 */
public class QueueAbstractSettingsTest {
	
	/**
	 * A port outside 0 to 65535 is refused and the port set before stays.
	 */
	@Test
	public void setQueueHostPortRejectsOutOfRange() {
		QueueAbstractSettings settings = new QueueAbstractSettings() { };
		settings.setQueueHostPort(5672);
		assertThrows(IllegalArgumentException.class, () -> settings.setQueueHostPort(65536));
		assertThrows(IllegalArgumentException.class, () -> settings.setQueueHostPort(-1));
		assertEquals(5672, settings.getQueueHostPort());
	}
	
}
