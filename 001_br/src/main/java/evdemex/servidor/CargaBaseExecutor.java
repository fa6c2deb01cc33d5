/*
 * Runs data-load jobs in the background, one for each pair of request hash and branch, and lets
 * callers ask for the result later. addCargaBasePool submits a CargaBaseCallable to a
 * single-thread executor unless a job for the same key is still running. getArquivoCarga then
 * reports on that job: it throws if the job was never submitted, returns an empty string while it
 * runs, and returns the file name once it is done. Both methods synchronize on the single
 * instance, which guards the plain HashedMap of futures.
 */
package evdemex.servidor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DoubleKeyMap;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections.map.HashedMap;

import evdemex.dto.pdv.CargaBaseRequest;
import evdemex.helper.CargaBaseCallable;

public class CargaBaseExecutor {
	
	private static final CargaBaseExecutor instance = new CargaBaseExecutor();

	private PdvLog log = PdvSrvLog.PDV_SRV;
	
	public static CargaBaseExecutor getInstance() {
		return instance;
	}
	
	public synchronized void addCargaBasePool(CargaBaseRequest request) {
		DoubleKeyMap<String, String> doubleKey = new DoubleKeyMap<>(request.getHash(), request.getFilial());
		Future<File> futureCargaBase = threadsCarga.get(doubleKey);
		// A finished job is replaced by a new submission, while one still running is reused, so
		// duplicate requests do not queue twice.
		if (futureCargaBase == null || futureCargaBase.isDone()) {
			futureCargaBase = executorService.submit(new CargaBaseCallable(request));
			threadsCarga.put(doubleKey, futureCargaBase);
		}		
	}
	
	public synchronized String getArquivoCarga(CargaBaseRequest request) throws UnicoMensagemUsuarioException {
		DoubleKeyMap<String, String> doubleKey = new DoubleKeyMap<>(request.getHash(), request.getFilial());
		Future<File> futureCargaBase = threadsCarga.get(doubleKey);
		if (futureCargaBase == null) {
			throw new UnicoMensagemUsuarioException(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// An empty string here means "not ready yet"; callers are expected to poll.
		if (!futureCargaBase.isDone()) {
			return "";
		}
		
		try {
			return futureCargaBase.get().getName();
		} catch (InterruptedException | ExecutionException e) {
			String mensagemErro = TokenContratoApiCorreios.IiIIiiiiiiIiiI(""); //$NON-NLS-1$
			log.erro(e.getCause(), mensagemErro);
			throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), mensagemErro, e.getCause());
		}
	}
	
	/**
	 * With one thread, loads for different keys run one after another in the order they were
	 * submitted.
	 */
	private final ExecutorService executorService = Executors.newSingleThreadExecutor();
	
	@SuppressWarnings("unchecked")
	private final Map<DoubleKeyMap<String, String>, Future<File>> threadsCarga = new HashedMap();
	
}
