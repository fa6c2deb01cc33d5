package evdemex.importacao.erroanalises;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;

/**
 * Uma análise compara duas entidades. Geralmente classes que herdam de
 * {@code ErroAnalise} irão comparar itens de vendas e a operação que contém o item.
 *
 */
public abstract class ErroAnalise {

    private String descricao;
    private Operacao operacaoBase;
    private ReducaoZ reducaoBase;

    public abstract void corrigir(Sessao sessao) throws UnicoMensagemUsuarioException;

    /**
     * Construtor de um objeto {@code ErroAnalise} já formatando uma string de descrição
     * de erro.
      * @param operacaoBase - Operação de base para a analise.
     * @param strings - Strings para serem concatenadas e formar a string de descrição do erro.
     */
    public ErroAnalise(Operacao operacaoBase, Object... strings) {
        // Only one base is set per analysis. Built from an operation, getReducaoBase() returns
        // null.
        this.operacaoBase = operacaoBase;
        descricao = toDescricao(strings);
    }

    /**
     * Built from a Z reduction, getOperacaoBase() returns null, so corrirValoresOperacao cannot be
     * used.
     */
    public ErroAnalise(ReducaoZ reducaoBase, Object... strings) {
        this.reducaoBase = reducaoBase;
        descricao = toDescricao(strings);
    }

    public String getDescricao() {
        return descricao;
    }

    public Operacao getOperacaoBase() {
        return operacaoBase;
    }

    public ReducaoZ getReducaoBase() {
        return reducaoBase;
    }

    /**
     * Joins every argument in order with no separator. A null argument becomes "null", and no
     * arguments give "". For example ("Item ", 3, " divergente") gives "Item 3 divergente".
     */
    private String toDescricao(Object... strings) {
        StringBuilder buffer = new StringBuilder();
        for (Object o : strings) {
            buffer.append(o);
        }
        return buffer.toString();
    }

    /**
     * Faz a correção do valor bruto e valor líquido de uma operação.
     * @param sessao - Sessão atual no banco de dados.
     * @throws UnicoMensagemUsuarioException Caso ocorra erro ao salvar a alteração. 
     */
    protected void corrirValoresOperacao(Sessao sessao) throws UnicoMensagemUsuarioException {
        BigDecimal valor_bruto = BigDecimal.ZERO;
        BigDecimal valor_liquido = BigDecimal.ZERO;

        // Totals are summed again from the items as they are now saved. Cancelled items and kit
        // parents are left out. With no items, both totals are zero.
        for (Item item : ItemRN.getInstance().buscarListaPorIdOperacao(getOperacaoBase().getId())) {
            if (item.isCancelado()) {
                continue;
            }

            if (item.getKit() == TipoKit.KIT_PAI) {
                continue;
            }

            valor_bruto = valor_bruto.add(item.getPrecoBruto());
            valor_liquido = valor_liquido.add(item.getPrecoLiquido());
        }

        // Reloads the operation by id rather than saving the base object held by the analysis.
        Operacao operacao_salvar = OperacaoRN.getInstance().buscarPorId(getOperacaoBase().getId());

        operacao_salvar.setValorBruto(valor_bruto);
        operacao_salvar.setValorLiquido(valor_liquido);

        OperacaoRN.getInstance().alterar(operacao_salvar, sessao);
    }

}
