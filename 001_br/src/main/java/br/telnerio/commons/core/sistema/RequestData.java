/*
 * Carries the details of one request: a mapping string, an endpoint and a StatelessRequest fixed
 * at construction, a start time stamped then, and a JSON body, status code, entity, exception and
 * ErroRequest set afterwards. isOk checks the stored status against the JAX-RS OK code. The class
 * also has its own copy of the caller-keyed XOR routine, with different fixed values.
 */
package br.telnerio.commons.core.sistema;

import javax.ws.rs.core.Response;

public class RequestData {
	
	private String mappping;
	private String endPoint;
	private StatelessRequest request;
	private String json;
	/**
	 * Stays 0 until setStatusCode runs, so isOk is false before a status is recorded.
	 */
	private int statusCode;
	private String entity;
	private Throwable exception;

	private ErroRequest erroRequest;

	
	/**
	 * Milliseconds since the epoch at construction; subtracting it from a later
	 * System.currentTimeMillis() gives the elapsed time.
	 */
	private long inicio;
	
	public RequestData(String mappping, String endPoint, StatelessRequest request) {
		super();
		this.mappping = mappping;
		this.endPoint = endPoint;
		this.request = request;
		this.inicio = System.currentTimeMillis();
	} 
	
	public boolean isOk() {
		// Only 200 passes; 201 or 204 return false.
		return statusCode == Response.Status.OK.getStatusCode();
	}
	
	public long getInicio() {
		return inicio;
	}
	
	public String getMappping() {
		return mappping;
	}

	/**
	 * Returns endPoint despite the spelling of the method name.
	 */
	public String getEndPoing() {
		return endPoint;
	}
	
	public StatelessRequest getRequest() {
		return request;
	}
	
	public String getJson() {
		return json;
	}
	
	public void setJson(String json) {
		this.json = json;
	}
	
	public int getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	
	public String getEntity() {
		return entity;
	}
	public void setEntity(String entity) {
		this.entity = entity;
	}
	
	public Throwable getException() {
		return exception;
	}
	
	public void setException(Throwable exception) {
		this.exception = exception;
	}	

	public ErroRequest getErroRequest() {
		return erroRequest;
	}

	public void setErroRequest(ErroRequest erroRequest) {
		this.erroRequest = erroRequest;
	}

	// A chave de decodificação é o nome da classe seguido do nome do método que chamou este método
	public static String decodificar(Object x2){
		// Same walk as PropriedadePdv.decodificar: element 1 is the caller, and the mask is its
		// class name followed by its method name.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String mask = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
		int startPosMask = mask.length() - 1;
		int posMask = startPosMask;
		String encoded = (String)x2;

		// These alternating values differ from the ones in PropriedadePdv, so output encoded for
		// one routine does not come back right through the other.
		int k2 = 112;
		int o = 33;
		char[] chrs = new char[encoded.length()];
		int y = encoded.length() - 1;

		while(y >= 0){

			chrs[y] = (char)(k2 ^ (encoded.charAt(y) ^ mask.charAt(posMask)));
			y--;
			if(y < 0)
				break;

			chrs[y] = (char)(o ^ (encoded.charAt(y) ^ mask.charAt(posMask)));
			y--;
			posMask--;

			// Wraps to the mask's last character, so long inputs reuse it from the end.
			if(posMask < 0)
				posMask = startPosMask;

		}
		return new String(chrs);
	}
	
}
