/*
 * Holds one Portuguese message for a missing authentication key.
 */
package app.valvono;

/**
 * Log lines of the SDK entry point.
 */
public final class LogMessages {
	public static final String MISSING_AUTH_KEY = "chave de autenticação ausente; o SDK de captura não foi iniciado";
}
