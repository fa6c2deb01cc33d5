/*
 * Wraps one JDBC connection with a read-only flag and a count of open statements, and offers two
 * per-thread slots, one for ordinary work and one for jobs. Both static lookups throw a
 * RuntimeException when the calling thread's slot is empty. A holder must therefore be stored with
 * holder.set or holderJob.set before either lookup.
 */
package br.telnerio.commons.bridge;

import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;

import java.sql.Connection;

public class ConnectionHolder {

	/**
	 * Each thread sees only its own value; nothing in this class clears it.
	 */
	public static final ThreadLocal<ConnectionHolder> holder = new ThreadLocal<ConnectionHolder>();
	public static final ThreadLocal<ConnectionHolder> holderJob = new ThreadLocal<ConnectionHolder>();

	private Connection currentConnection;
	private boolean readOnly;
	/**
	 * Plain int with no lower bound, so each inc needs a matching dec to return to zero.
	 */
	private int openStatements;

	public ConnectionHolder(final Connection connection, final boolean readOnly) {
		this.currentConnection = connection;
		this.readOnly = readOnly;
	}

	public Connection getCurrentConnection() {
		return this.currentConnection;
	}

	public boolean isReadOnly() {
		return this.readOnly;
	}

	public int getOpenStatements() {
		return openStatements;
	}

	public void incOpenStatements() {
		openStatements++;
	}

	public void decOpenStatements() {
		openStatements--;
	}

	public static ConnectionHolder getConnectionHolder() {

		ConnectionHolder result = holder.get();
		if (result == null) {
			throw new RuntimeException(ImpostoCFE.IiIIiiiiiiIiiI(""));
		}
		return result;
	}

	public static ConnectionHolder getConnectionHolderJob() {

		ConnectionHolder result = holderJob.get();
		if (result == null) {
			throw new RuntimeException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}
		return result;
	}
}
