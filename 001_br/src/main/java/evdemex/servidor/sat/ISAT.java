package evdemex.servidor.sat;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Classe responsável por utilizar os métodos contidos nas implementações de fabricantes do equipamento. Nesta classe contém todos os métodos do SAT
 */
@SuppressFBWarnings(value = {"MS_SHOULD_BE_FINAL", "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"}, justification = "Mantido por compatibilidade")
public abstract class ISAT {

    public static ISAT INSTANCE;

    protected       String resposta;

    /**
     * Método responsável por obter o status operacional e o número de série do equipamento
     *
     * @param numeroCaixa Número do SAT/emulador ou equipamento
     * @return RetornoCFE Retorno com valores específicos da CFE e SAT
     */
    public abstract RetornoCFE getStatus(int numeroCaixa) throws UnicoTimeOutException;

    /**
     * Método responsável por consultar e espelhar o status operacional
     *
     * @param numero Número do SAT/emulador
     * @param chave  Chave de ativação da CFE
     * @return RetornoCFE Retorno de informações da CFE e SAT
     * @throws UnicoTimeOutException Erro caso encontre problemas na operação
     */
    public abstract RetornoCFE getStatusOperacional(int numero, String chave) throws UnicoTimeOutException;

    /**
     * Método responsável por enviar um CFE em forma de XML para gerar uma nota final, retorno o XML da CFE
     *
     * @param cfe         XML da CFE sem assinatura
     * @param numeroCaixa Número do SAT/emulador
     * @return RetornoCFE Retorno de informações da CFE e SAT
     * @throws UnicoTimeOutException Erro caso encontre problemas na operação
     */
    public abstract RetornoCFE enviaCFE(int numeroCaixa, String cfe) throws UnicoTimeOutException;

    /**
     * Método responsável por consultar a situação de uma CFE através do seu número
     *
     * @param numero Número do SAT/emulador
     * @param nCFE   Número da CFE
     * @return RetornoCFE Retorno de informações da CFE e SAT
     * @throws UnicoTimeOutException Erro caso encontre problemas na operação
     */
    public abstract RetornoCFE consultarCFE(int numero, int nCFE) throws UnicoTimeOutException;

    /**
     * Método responsável por consultar a última sessão fiscal
     *
     * @param numeroCaixa Número do SAT/emulador
     * @param cfe         Número da última CFE
     * @return RetornoCFE Retorno de informações da CFE e SAT
     * @throws UnicoTimeOutException Erro caso encontre problemas na operação
     */
    public abstract RetornoCFE consultarUltimaSessaoFiscal(int numeroCaixa, int cfe) throws UnicoTimeOutException;

    /**
     * Método responsável por consultar o cancelamento de uma CFE a partir do número da CFE
     *
     * @param numeroCaixa Número do SAT/emulador
     * @param nCFE        Número da CFE
     * @return RetornoCFE Retorno de informações da CFE e SAT
     * @throws UnicoTimeOutException Erro caso encontre problemas na operação
     */
    public abstract RetornoCFE consultarCancelamento(int numeroCaixa, int nCFE) throws UnicoTimeOutException;

    /**
     * Método responsável por cancelar uma nota através de um XML
     *
     * @param numero Número do SAT/emulador
     * @param cfe    XML da CFE
     * @param CFENo  Número da CFE
     * @return RetornoCFE Retorno de informações da CFE e SAT
     * @throws UnicoTimeOutException Erro caso encontre problemas na operação
     */
    public abstract RetornoCFE cancelaCFE(int numero, String cfe, String CFENo) throws UnicoTimeOutException;

    /**
     * Método responsável por associar um SAT ou emulador a uma chave
     *
     * @param numeroCaixa Número do SAT/emulador
     * @param cnpj        Assinatura do CNPJ
     * @param chave       Código de ativação da CFE
     * @return RetornoCFE Retorno de informações da CFE e SAT
     * @throws UnicoTimeOutException Erro caso encontre problemas na operação
     */
    public abstract RetornoCFE associarAssinatura(int numeroCaixa, String cnpj, String chave) throws UnicoTimeOutException;

    /**
     * Método responsável por verificar o status operacional do equipamento: data/hora divergente ou bloqueio geram exceção
     *
     * @param retornoCFE Variável com os valores da CFE a serem verificados
     */
    public void verificarStatusOperacional(RetornoCFE retornoCFE) throws UnicoMensagemUsuarioException {
        if (retornoCFE.getDataHoraAtual().toLocalDate().compareTo(DataHoraFactory.getData()) != 0) {
            throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                    RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("") + Util.formataDataHora(retornoCFE.getDataHoraAtual(), "")
                            + CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getData(), "")
                            + RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
        }
        if (retornoCFE.getBloqueio() > 0) {
            String motivo = CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("");
            if (retornoCFE.getBloqueio() == 2) {
                motivo = RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("");
            } else if (retornoCFE.getBloqueio() == 3) {
                motivo = CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("");
            } else if (retornoCFE.getBloqueio() == 4) {
                motivo = RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("");
            }
            throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("") + motivo);
        }
    }

    /**
     * Método responsável por obter a resposta de retorno do SAT impressora
     *
     * @return String Resposta do método do SAT impressora
     */
    protected final String getResposta() {
        return this.resposta;
    }

    /**
     * Método responsável por obter o nome do emissor do SAT impressora
     *
     * @return String Nome do emissor do SAT impressora
     */
    public abstract String getNomeEmissor();

    /**
     * Método responsável por exibir o log de diagnóstico
     *
     * @param conteudo Conteúdo do diagnóstico
     **/

    protected abstract void logDebug(Object ... conteudo);
}
