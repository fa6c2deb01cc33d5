/*
 * Holds LogEvent, the logging event carried on the bus, with an int, a message and an optional
 * Throwable, all set at construction and read through getters.
 */
package br.telnerio.commons.core.eventBus;

public class R2D2RestEvents {

	public static class LogEvent {
		private int infoInt;
		private String message;
		private Throwable exception;

		public LogEvent(int infoInt, String message, Throwable exception) {
			this.infoInt = infoInt;
			this.message = message;
			this.exception = exception;
		}

		/**
		 * The exception stays null in this form.
		 */
		public LogEvent(int infoInt, String message) {
			this.infoInt = infoInt;
			this.message = message;
		}

		public LogEvent(int infoInt, Throwable exception) {
			this.infoInt = infoInt;
			// The message is copied from the exception, so a null exception throws
			// NullPointerException here.
			this.message = exception.getMessage();
			this.exception = exception;
		}

		public int getInfoInt() {
			return infoInt;
		}

		public String getMessage() {
			return message;
		}

		public Throwable getException() {
			return exception;
		}
	}

}
