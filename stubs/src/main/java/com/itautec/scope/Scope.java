// Stand-in for the Itautec SCOPE TEF SDK class Scope (card-payment client; not served by any registry):
// answers as a terminal with no SCOPE server or pin pad connected, so every call returns SEM_CONEXAO.
package com.itautec.scope;

/**
 * Each method ignores its arguments and fills no structure or Buffer passed to it. Code that reads
 * messages, receipts, menu items or pin pad data after a call therefore finds them as it left
 * them, whereas the SDK fills them when a server is connected.
 */
public class Scope {

	/** Return code of this stand-in: no SCOPE server or pin pad is connected. */
	public static final int SEM_CONEXAO = 0xFC00;

	public Scope() {
	}

	public int open(String tipo, String empresa, String filial, String pdv) {
		return SEM_CONEXAO;
	}

	public int close() {
		return SEM_CONEXAO;
	}

	public int configura(int parametro, int valor) {
		return SEM_CONEXAO;
	}

	public int setAplColeta() {
		return SEM_CONEXAO;
	}

	public int status() {
		return SEM_CONEXAO;
	}

	public int abreSessaoTEF() {
		return SEM_CONEXAO;
	}

	public int fechaSessaoTEF(stSessaoTef sessao) {
		return SEM_CONEXAO;
	}

	public int compraCartaoCredito(String valor, String taxaServico) {
		return SEM_CONEXAO;
	}

	public int compraCartaoDebito(String valor) {
		return SEM_CONEXAO;
	}

	public int compraCDC(String valor) {
		return SEM_CONEXAO;
	}

	public int compraCartaoVirtual(int tipo, int parametro, Buffer buffer) {
		return SEM_CONEXAO;
	}

	public int cancelamento(String valor, String taxaServico) {
		return SEM_CONEXAO;
	}

	public int preAutorizacaoCredito(String valor, String taxaServico) {
		return SEM_CONEXAO;
	}

	public int consultaCDC(String valor, String taxaServico) {
		return SEM_CONEXAO;
	}

	public int consultaCheque(String valor) {
		return SEM_CONEXAO;
	}

	public int garantiaDescontoCheque(String valor) {
		return SEM_CONEXAO;
	}

	public int reimpressaoComprovante() {
		return SEM_CONEXAO;
	}

	public int getParam(int tipo, StParamColeta param) {
		return SEM_CONEXAO;
	}

	public int resumeParam(int tipo, stDados dados, int tamanho, int acao) {
		return SEM_CONEXAO;
	}

	public int getLastMsg(StColetaMsg mensagem) {
		return SEM_CONEXAO;
	}

	public int getCupomEx(StCupomEx cupom) {
		return SEM_CONEXAO;
	}

	public int getCheque(StParamCheque cheque) {
		return SEM_CONEXAO;
	}

	public int obtemHandle(int desfazer) {
		return SEM_CONEXAO;
	}

	public int getCampoEx3(int handle, int campo1, int campo2, int campo3, int campo4, int campo5, Buffer buffer) {
		return SEM_CONEXAO;
	}

	public int menuRecuperaItens(byte tipo, Buffer buffer) {
		return SEM_CONEXAO;
	}

	public int menuSelecionaItem(byte item) {
		return SEM_CONEXAO;
	}

	public int consultaPP(StConsultaPP consulta) {
		return SEM_CONEXAO;
	}

	public int ppOpen(int porta) {
		return SEM_CONEXAO;
	}

	public int ppOpenSecure(int tipo, String porta) {
		return SEM_CONEXAO;
	}

	public int ppDisplay(String mensagem) {
		return SEM_CONEXAO;
	}

	public int ppStartGetData(int tipo, int minimo, int maximo) {
		return SEM_CONEXAO;
	}

	public int ppGetData(Buffer buffer) {
		return SEM_CONEXAO;
	}

	public int ppAbort() {
		return SEM_CONEXAO;
	}

	public int ppMMFileLoad(ScopePPFileInfo arquivo) {
		return SEM_CONEXAO;
	}

	public int ppMMFileDelete(String arquivo) {
		return SEM_CONEXAO;
	}

	public int ppMMDisplayImage(String arquivo) {
		return SEM_CONEXAO;
	}
}
