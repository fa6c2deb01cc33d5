/*
 * Holds a file operation whose type differs from the stored one. Its corrigir copies the file
 * operation's type onto the stored operation, looked up by id, and saves it through OperacaoRN.
 */
package evdemex.importacao.erroanalises;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

public class OperacaoTipoDivergenteAnalise extends ErroAnalise {

    /**
     * Only getTipo is read from this operation, and it must be non-null when corrigir runs.
     */
    private Operacao operacaoArquivo;

    public OperacaoTipoDivergenteAnalise(Operacao operacao, Operacao operacaoArquivo, Object... strings) {
        super(operacao, strings);
        this.operacaoArquivo = operacaoArquivo;
    }

    @Override
    public void corrigir(Sessao sessao) throws UnicoMensagemUsuarioException {
        Operacao operacao_salvar = OperacaoRN.getInstance().buscarPorId(this.getOperacaoBase().getId());

        // Only the type changes; the operation's values and its items are left as they are.
        operacao_salvar.setTipo(this.operacaoArquivo.getTipo());

        OperacaoRN.getInstance().alterar(operacao_salvar, sessao);
    }
}
