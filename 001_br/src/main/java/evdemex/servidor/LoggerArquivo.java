/*
 * Builds, or reuses, a Logback logger that writes to a file rolled over by time. criar requires
 * Logback to be the SLF4J backend. It attaches a single appender under a name derived from the
 * logger name, so later calls for the same logger return it unchanged. traduzPattern rewrites the
 * given pattern before the encoder uses it.
 */
package evdemex.servidor;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import java.nio.charset.StandardCharsets;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggerArquivo {
	
	private LoggerArquivo() {}

	public static Logger criar(String pathArquivo, String nomeLogger, String padrao, int maxHistory) {
		ILoggerFactory factory = LoggerFactory.getILoggerFactory();
		// Any other SLF4J binding makes the method fail with IllegalStateException; the message
		// includes the factory's class name.
		if (!(factory instanceof LoggerContext)) {
			throw new IllegalStateException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + factory.getClass().getName() + CompraCresceVendas.IiIIiiiiiiIiiI(""));	
		}
		LoggerContext context = (LoggerContext)factory;
		
		ch.qos.logback.classic.Logger logger = context.getLogger(nomeLogger);
		
		String appenderName = GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + nomeLogger;
		// When the appender already exists, the path, pattern and maxHistory of this call are
		// ignored and no duplicate appender is added.
		if (logger.getAppender(appenderName) != null)
			return logger;
		
		PatternLayoutEncoder encoder = new PatternLayoutEncoder();
		encoder.setContext(context);
		encoder.setCharset(StandardCharsets.UTF_8);
		encoder.setPattern(traduzPattern(padrao));
		// Each Logback component is started only after its context and settings are set. The
		// policy is started before the appender that depends on it.
		encoder.start();
		
		RollingFileAppender<ILoggingEvent> fileAppender = new RollingFileAppender<>();
		fileAppender.setContext(context);
		fileAppender.setName(appenderName);
		fileAppender.setFile(pathArquivo);
		fileAppender.setAppend(true);
		fileAppender.setEncoder(encoder);
		
		TimeBasedRollingPolicy<ILoggingEvent> fileRolling = new TimeBasedRollingPolicy<>();
		fileRolling.setContext(context);
		// The policy needs its parent appender to know the active file, and setting it ahead of
		// start keeps rollover tied to pathArquivo.
		fileRolling.setParent(fileAppender);
		fileRolling.setFileNamePattern(pathArquivo + CompraCresceVendas.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
		fileRolling.setMaxHistory(maxHistory);
		fileRolling.start();
		fileAppender.setRollingPolicy(fileRolling);
	
		fileAppender.start();
		
		logger.setLevel(Level.DEBUG);
		// With additivity off, events reach only this file and not the root logger's appenders.
		logger.setAdditive(false); // Set to true if root should log too
		logger.addAppender(fileAppender);
		
		return logger;
	}
	
	/**
	 * The four replacements run in order, so each one sees the output of the one before it.
	 */
	static String traduzPattern(String pattern) {
		return pattern
				.replace(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")) //$NON-NLS-1$
				.replace(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("")) //$NON-NLS-1$
				.replace(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), "") //$NON-NLS-1$
				.replace(CompraCresceVendas.IiIIiiiiiiIiiI(""), ""); //$NON-NLS-1$
	}
	
}
