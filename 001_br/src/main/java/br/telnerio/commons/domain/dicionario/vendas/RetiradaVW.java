/*
 * Defines a database view on top of Visao: the constructor passes two identifiers to the parent,
 * adicionaColunas and adicionaChavesEstrangeiras declare its columns and three foreign keys
 * through inherited builder calls, and getSQL produces the query text behind the view. That query
 * is joined from two private parts, queryNota and queryPdv, with a fragment between them. Both
 * parts embed the numeric id of StatusRetirada.RETIRADA, and the second also ends with the id of
 * TipoOperacao.EMISSAO_NFE. Nearly every name and SQL fragment comes from IiIIiiiiiiIiiI calls on
 * two helper classes, so the text only exists at run time.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaSituacao;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusRetirada;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;

public class RetiradaVW extends Visao {

    public RetiradaVW() {
        // The two values handed to the Visao constructor are produced by the same helper calls
        // used for the column names below.
        super(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaColunas() {
        // Builder calls chain onto the column just created, so notNull and notMostrarGrid here
        // apply only to this first serial column; the next line repeats the same setup for a
        // second one.
        serial(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        serial(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // For varChar the third argument is the length, so this column holds at most 20
        // characters.
        varChar(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 20).notNull();
        varChar(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 3).notNull();
        varChar(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 3).notNull();
        date(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
        smallInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
        varChar(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 14);
        varChar(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 60);
        integer(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", 20).notNull();
        varChar(TribMunTinus.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 120).notNull();
        // numeric takes precision then scale, so 16, 6 allows up to 10 digits before the decimal
        // point and 6 after it.
        numeric("", TribMunTinus.IiIIiiiiiiIiiI(""), 16, 6);
        numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 12, 6).notMostrarGrid();
        numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 16, 6);
        numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 16, 6);
        smallInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dateTime(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
        // This smallInt column is tied to TipoRetiradaSituacao through classeEnum instead of
        // holding a free number.
        smallInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")).classeEnum(TipoRetiradaSituacao.class);
        varChar(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 50);
        varChar(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 6);
        smallInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
        varChar(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 60);
        varChar(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 50);
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // addChaveEstrangeira takes four arguments; only this first key is also given a descricao.
        addChaveEstrangeira(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "").descricao(TribMunTinus.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(TribMunTinus.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public String getSQL() {
        StringBuilder sb = new StringBuilder();
        // Calling insert at offset 0 on an empty builder acts like append, so the result is
        // queryNota, then the joining fragment, then queryPdv; swapping these steps would change
        // the SQL text.
        sb.insert(0, this.queryNota()).append(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        sb.append(this.queryPdv());
        return sb.toString();
    }

    private String queryNota() {
        StringBuilder sb = new StringBuilder();
        // The RETIRADA id is appended twice, each time between fixed fragments, so the status
        // value in the query follows the enum instead of being written into the text.
        sb.append(TribMunTinus.IiIIiiiiiiIiiI("")).append(StatusRetirada.RETIRADA.getId())
                .append(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(StatusRetirada.RETIRADA.getId())
                .append(TribMunTinus.IiIIiiiiiiIiiI(""));
        return sb.toString();

    }

    private String queryPdv() {
        StringBuilder sb = new StringBuilder();
        // As in queryNota the RETIRADA id appears twice, and the query then ends with the
        // EMISSAO_NFE id, so this part depends on both enums.
        sb.append(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(StatusRetirada.RETIRADA.getId())
                .append(TribMunTinus.IiIIiiiiiiIiiI("")).append(StatusRetirada.RETIRADA.getId())
                .append(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(TipoOperacao.EMISSAO_NFE.getId());
        return sb.toString();
    }

}
