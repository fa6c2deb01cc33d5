/*
 * Drives the SAT device through SATDLL calls and turns each raw reply into a RetornoCFE through
 * the matching static parser. Each reply first goes through responder. It rejects a null or empty
 * reply as a timeout, stores the reply in the inherited resposta field and logs it. The only other
 * state is the DLL and the activation code given at construction.
 */
package evdemex.servidor.sat;

import br.telnerio.commons.core.execoes.UnicoTimeOutException;

import evdemex.SATDLL;
import evdemex.servidor.TrnSatLog;

/**
 * Acesso ao equipamento SAT pela biblioteca do fabricante, usando o código de ativação configurado.
 */
public class UnicoSAT extends ISAT {

    private final SATDLL dll;
    /**
     * Sent to each DLL call except ConsultarSAT and ConsultarStatusOperacional, which take no
     * code.
     */
    private final String codigoAtivacao;

    public UnicoSAT(SATDLL dll, String codigoAtivacao) {
        this.dll = dll;
        this.codigoAtivacao = codigoAtivacao;
    }

    /**
     * The function name only labels the error and the log line. An empty reply throws
     * UnicoTimeOutException with an empty first argument and a message such as "O equipamento SAT
     * não respondeu (ConsultarSAT)."; resposta keeps its previous value, because the throw comes
     * before the assignment.
     */
    private String responder(String funcao, String resposta) throws UnicoTimeOutException {
        if (resposta == null || resposta.isEmpty()) {
            throw new UnicoTimeOutException("", "O equipamento " + getNomeEmissor() + " não respondeu (" + funcao + ").");
        }
        this.resposta = resposta;
        logDebug(funcao, " ", resposta);
        return resposta;
    }

    @Override
    public RetornoCFE getStatus(int numeroCaixa) throws UnicoTimeOutException {
        return RetornoCFE.getStatus(numeroCaixa, responder("ConsultarSAT", dll.ConsultarSAT(numeroCaixa)));
    }

    @Override
    public RetornoCFE getStatusOperacional(int numero, String chave) throws UnicoTimeOutException {
        return RetornoCFE.getStatusOperacional(numero,
                responder("ConsultarStatusOperacional", dll.ConsultarStatusOperacional(numero, chave)));
    }

    @Override
    public RetornoCFE enviaCFE(int numeroCaixa, String cfe) throws UnicoTimeOutException {
        return RetornoCFE.enviaCFE(numeroCaixa,
                responder("EnviarDadosVenda", dll.EnviarDadosVenda(numeroCaixa, codigoAtivacao, cfe)));
    }

    /**
     * consultarCFE, consultarUltimaSessaoFiscal and consultarCancelamento all make the same
     * ConsultarNumeroSessao call and differ only in which RetornoCFE parser reads the reply.
     */
    @Override
    public RetornoCFE consultarCFE(int numero, int nCFE) throws UnicoTimeOutException {
        return RetornoCFE.consultarCFE(numero, nCFE,
                responder("ConsultarNumeroSessao", dll.ConsultarNumeroSessao(numero, codigoAtivacao, nCFE)));
    }

    @Override
    public RetornoCFE consultarUltimaSessaoFiscal(int numeroCaixa, int cfe) throws UnicoTimeOutException {
        return RetornoCFE.consultarUltimaSessaoFiscal(numeroCaixa, cfe,
                responder("ConsultarNumeroSessao", dll.ConsultarNumeroSessao(numeroCaixa, codigoAtivacao, cfe)));
    }

    @Override
    public RetornoCFE consultarCancelamento(int numeroCaixa, int nCFE) throws UnicoTimeOutException {
        return RetornoCFE.consultarCancelamento(numeroCaixa, nCFE,
                responder("ConsultarNumeroSessao", dll.ConsultarNumeroSessao(numeroCaixa, codigoAtivacao, nCFE)));
    }

    @Override
    public RetornoCFE cancelaCFE(int numero, String cfe, String CFENo) throws UnicoTimeOutException {
        // The DLL takes the CF-e number before the cancel data, the reverse of this method's
        // parameter order, so the arguments are passed as CFENo then cfe.
        return RetornoCFE.cancelaCFE(numero,
                responder("CancelarUltimaVenda", dll.CancelarUltimaVenda(numero, codigoAtivacao, CFENo, cfe)));
    }

    /**
     * Unlike the other parsers, RetornoCFE.associarAssinatura receives only the reply, not the
     * caixa number.
     */
    @Override
    public RetornoCFE associarAssinatura(int numeroCaixa, String cnpj, String chave) throws UnicoTimeOutException {
        return RetornoCFE.associarAssinatura(
                responder("AssociarAssinatura", dll.AssociarAssinatura(numeroCaixa, codigoAtivacao, cnpj, chave)));
    }

    /**
     * Sends responder's debug lines, function name and reply, to the TRN_SAT log.
     */
    @Override
    protected void logDebug(Object... conteudo) {
        TrnSatLog.TRN_SAT.debug(conteudo);
    }

    @Override
    public String getNomeEmissor() {
        return "SAT";
    }
}
