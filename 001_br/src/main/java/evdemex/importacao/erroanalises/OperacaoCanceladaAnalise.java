/*
 * Holds an operation read from the file beside the stored operation. Its corrigir copies the file
 * operation's cancelled flag onto the stored record and saves it. Item flags and totals are left
 * unchanged.
 */
package evdemex.importacao.erroanalises;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

public class OperacaoCanceladaAnalise extends ErroAnalise {

    /**
     * Operation read from the file; only its cancelled flag is read.
     */
    private Operacao operacaoArquivo;

    public OperacaoCanceladaAnalise(Operacao operacao, Operacao operacaoArquivo, Object... strings) {
        super(operacao, strings);
        this.operacaoArquivo = operacaoArquivo;
    }

    @Override
    public void corrigir(Sessao sessao) throws UnicoMensagemUsuarioException {
        // The record that is edited is looked up by the base operation's id.
        Operacao operacao_salvar = OperacaoRN.getInstance().buscarPorId(this.getOperacaoBase().getId());

        operacao_salvar.setCancelado(this.operacaoArquivo.isCancelado());

        OperacaoRN.getInstance().alterar(operacao_salvar, sessao);
    }
}
