package evlarix.microterminal;

public class TimeoutContaController {
	private long time = System.currentTimeMillis();
	private long timeoutMillis;

	public TimeoutContaController(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	public boolean isTimeout() {
		// qtd de milisegundos que passou desde a criação ou último reset
		long diff = System.currentTimeMillis() - time;
		
		// retorna verdadeiro se o tempo passado for maior que o timeout estabelecido
		return diff > timeoutMillis;

	}

	public void reset() {
		// atualiza o time pro tempo atual
		time = System.currentTimeMillis();
	}

}
