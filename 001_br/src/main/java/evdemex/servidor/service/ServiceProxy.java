/*
 * Intercepts every call on the service proxies and runs the matching implementation method, with
 * connection handling chosen by annotations on the interface method. BDTransacao gets an explicit
 * transaction with commit or rollback, BDAutoCommit gets autocommit, and anything else simply
 * runs. Every path closes the connection afterwards and returns a logged 500 Response for any
 * Throwable instead of rethrowing it.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.dao.annotations.BDAutoCommit;
import br.telnerio.commons.domain.dao.annotations.BDTransacao;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ws.rs.core.Response;

import evdemex.servidor.PdvLog;
import evdemex.servidor.RestUtil;

public class ServiceProxy implements InvocationHandler {
	private final PdvLog log;
	private IServiceImpl impl;

	public ServiceProxy(PdvLog log, IServiceImpl impl) {
		this.log = log;
		this.impl = impl;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// BDTransacao is checked first, so a method carrying both annotations runs in a
		// transaction and its BDAutoCommit is ignored.
		if (method.getAnnotation(BDTransacao.class) != null) {
			return invokeComTransacao(method, args);
		}

		boolean autoCommit = false;
		if (method.getAnnotation(BDAutoCommit.class) != null) {
			autoCommit = true;
		}

		return invokeSemTransacao(method, args, autoCommit);
	}

	private Object invokeSemTransacao(Method method, Object[] args, boolean autoCommit) {
		try {
			if (autoCommit) {
				ConnectionSql.autoCommit();
			}
			// Method.invoke wraps exceptions from the implementation in InvocationTargetException,
			// which is why the handlers below unwrap it to its cause; other exceptions are used as is.
			return method.invoke(impl, args);
		} catch (Throwable e) {
			Throwable causa = e instanceof InvocationTargetException ? e.getCause() : e;
			log.erro(causa);
			return RestUtil.getThrowableResponse(Response.Status.INTERNAL_SERVER_ERROR, causa);
		} finally {
			ConnectionSql.closeConnection();
		}
	}

	private Object invokeComTransacao(Method method, Object[] args) {
		// abrir a transacao disponibilizando a connection
		// commito ou faco rollback abaixo...
		try {
			ConnectionSql.getConnection();
			ConnectionSql.inicioTransacao();
			// Commit runs only if the call returns normally. An exception from the call, or from
			// commit itself, goes to the catch block and is rolled back.
			Object obj = method.invoke(impl, args);
			ConnectionSql.commit();
			return obj;
		} catch (Throwable e) {
			ConnectionSql.rollback();
			Throwable causa = e instanceof InvocationTargetException ? e.getCause() : e;
			log.erro(causa);
			return RestUtil.getThrowableResponse(Response.Status.INTERNAL_SERVER_ERROR, causa);
		} finally {
			ConnectionSql.closeConnection();
		}
	}

	/**
	 * Recovers a string by XOR with a key read from the call stack, so the result depends on the
	 * calling method and class; renaming or moving the caller changes the output.
	 */
	public static String unscramble(Object criptoObject) {
		LinkageError t = new LinkageError();
		StackTraceElement ste[] = t.getStackTrace();
		// the key is the calling method's name followed by its class name
		StackTraceElement el = ste[1];
		String imei = new StringBuffer(el.getMethodName()).append(el.getClassName()).toString();
		int count = imei.length() - 1;
		int y = 107;
		int q = (int) (3 ^ 6 ^ 5) << 5 ^ 7;
		char[] str = ((String) criptoObject).toCharArray();
		char ret[] = new char[str.length];
		int i = str.length - 1;
		int j = count;
		int k = count;
		// walks backwards, two characters per key position
		while (i >= 0) {
			int p = i--;
			// The character at the end of each pair is XORed with y, and the one before it with q.
			// The key index steps back only after a full pair and wraps to the last key character.
			ret[p] = (char) (((str[p] ^ imei.charAt(j)) ^ y));
			if (i < 0) {
				break;
			}
			p = i--;
			ret[p] = (char) (((str[p] ^ imei.charAt(j)) ^ q));
			if (--j < 0) {
				j = k;
			}
		}
		return new String(ret);
	}
}
