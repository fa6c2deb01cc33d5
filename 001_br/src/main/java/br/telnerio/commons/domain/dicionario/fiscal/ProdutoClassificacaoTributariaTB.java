/*
 * Describes a table of OUTRAS type built on AbstractClassificacaoTributariaTB. It keeps the
 * parent's columns and adds two required ones. It also declares three foreign keys and one
 * two-column index. Identifiers come from nome("") calls on imported classes.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.servidor.service.ServicesPDVREST;

public class ProdutoClassificacaoTributariaTB extends AbstractClassificacaoTributariaTB {

    public ProdutoClassificacaoTributariaTB() {
        super(ComponenteSaldoQuantidade.nome(""), ServicesPDVREST.nome(""), TipoTabela.OUTRAS);
        setChavePrimaria(ComponenteSaldoQuantidade.nome(""), "");
    }

    @Override
    public void adicionaColunas() {
        // Runs the parent's column setup first, since this override replaces it. Without this call
        // the inherited columns would be missing from the table.
        super.adicionaColunas();

        bigInt(ServicesPDVREST.nome(""), "").notNull();
        // Required column whose type comes from the CODIGOPRODUTO domain instead of a raw SQL
        // type.
        dominio(ComponenteSaldoQuantidade.nome(""), Dominio.CODIGOPRODUTO, ServicesPDVREST.nome("")).notNull();
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Each of the three foreign keys here is given the same atributos(1) setting.
        addChaveEstrangeira(ComponenteSaldoQuantidade.nome(""), ServicesPDVREST.nome(""),
        		ComponenteSaldoQuantidade.nome(""), "").atributos(1);

        addChaveEstrangeira(ServicesPDVREST.nome(""), ComponenteSaldoQuantidade.nome(""),
        		ServicesPDVREST.nome(""), "").atributos(1);

        addChaveEstrangeira(ComponenteSaldoQuantidade.nome(""), ServicesPDVREST.nome(""),
        		ComponenteSaldoQuantidade.nome(""), "").atributos(1);
    }

    @Override
    protected void adicionaIndices() {
        addIndice(ServicesPDVREST.nome(""),
        		ComponenteSaldoQuantidade.nome(""));
    }
}
