/*
 * Builds a virtual, filterable grid column whose value comes from a subselect over e-commerce
 * product data for one e-commerce configuration. The constructor keeps the configuration id, its
 * integration type and the requested field. geraColunaCustomizavel then picks one of three
 * subselect builders from the field and the integration type, wraps the chosen subselect in a new
 * column, and marks it as a datetime or as a StatusProdutoEcommerce enum depending on the field.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;

import evlarix.integracao.ifood.jsonv2.Status;

public class ColunaCustomizavelProdutoEcommerce extends ColunaCustomizavelGrid {

    /**
     * Set once in the constructor and read by every builder below, so the column's behaviour is
     * fixed when the instance is created.
     */
    Long idConfiguracaoEcommerce;
    String campo;
    TipoIntegracaoEcommerce tipoIntegracaoEcommerce;

    /**
     * configuracaoEcommerce is dereferenced at once, so it must not be null; a null campo is only
     * caught later, when geraColunaCustomizavel calls equalsIgnoreCase on it.
     */
    public ColunaCustomizavelProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String campo) {
        super(sessao, configuracaoEcommerce.chaveConfiguracaoEcommerceGrid(campo));

        this.idConfiguracaoEcommerce = configuracaoEcommerce.getId();
        this.campo = campo;
        this.tipoIntegracaoEcommerce = configuracaoEcommerce.getTipoIntegracao();
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL coluna) {

        USelect uselectProdutoEcommerceStatus;

        // The first test wins regardless of integration type; for example, with MERCADO_LIVRE a
        // field matching neither string takes the anuncio builder, while a field matching the
        // Status string falls through to the plain builder.
        if (this.campo.equalsIgnoreCase(ColunaParametro.IiIIiiiiiiIiiI(""))) {
            uselectProdutoEcommerceStatus = getUselectProdutoEcommerceStatus(this.tipoIntegracaoEcommerce);
        } else if (TipoIntegracaoEcommerce.MERCADO_LIVRE.equals(this.tipoIntegracaoEcommerce) && !this.campo.equalsIgnoreCase(Status.IiIIiiiiiiIiiI(""))) {
            uselectProdutoEcommerceStatus = getUSelecProdutoEcommercetAnuncio();
        } else {
            uselectProdutoEcommerceStatus = getUSelectProdutoEcommerce();
        }

        // The incoming coluna argument is not used; the result is always a fresh column wrapping
        // the chosen subselect.
        ColunaSQL colunaStatus = new ColunaSQL(uselectProdutoEcommerceStatus);

        // This repeats the first test above, so the field sent to the status builder is also the
        // one typed as DATETIME. A field matching neither string keeps the default type and gets
        // no enum class.
        if (this.campo.equalsIgnoreCase(ColunaParametro.IiIIiiiiiiIiiI(""))) {
            colunaStatus.setTipoDadoBase(TipoDadoBase.DATETIME);
        } else if (this.campo.equalsIgnoreCase(Status.IiIIiiiiiiIiiI(""))) {
            colunaStatus.setClasseEnum(StatusProdutoEcommerce.class);
        }

        // Both flags are set on every path, so all three variants are virtual and can be filtered
        // on.
        colunaStatus.setVirtual(true);
        colunaStatus.setPermitiFiltrarColunaCustomizavel(true);

        return colunaStatus;
    }

    /**
     * Selects the raw campo column for the outer row, linked by an IGUAL_REFERENCIA_EXTERNA
     * condition and limited to this configuration's id. No limit is set, unlike the status
     * builder.
     */
    private USelect getUSelectProdutoEcommerce() {

        USelect uSelect = new USelect(ColunaParametro.IiIIiiiiiiIiiI(""), this.getAliasNome());

        uSelect.add(new Referencia(Status.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(this.campo));
        uSelect.add(new Condicao(Status.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        uSelect.add(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.idConfiguracaoEcommerce));

        return uSelect;
    }

    /**
     * Here campo goes into a Referencia rather than being selected directly. The output is built
     * with ARRAY_TO_STRING, so the subselect yields one string instead of the raw field value.
     */
    private USelect getUSelecProdutoEcommercetAnuncio() {

        USelect uSelect = new USelect(Status.IiIIiiiiiiIiiI(""), this.getAliasNome());

        uSelect.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(Status.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(this.campo, ColunaParametro.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Funcao.ARRAY_TO_STRING, Status.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(Status.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        uSelect.add(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.idConfiguracaoEcommerce));

        return uSelect;
    }

    /**
     * The source table depends on the integration type: MERCADO_LIVRE uses the Status-derived
     * name, every other type the ColunaParametro one. The rest of the query is the same for both.
     */
    private USelect getUselectProdutoEcommerceStatus(TipoIntegracaoEcommerce tipoIntegracaoEcommerce) {
        USelect uSelect = null;

        if (TipoIntegracaoEcommerce.MERCADO_LIVRE.equals(tipoIntegracaoEcommerce)) {
            uSelect = new USelect(Status.IiIIiiiiiiIiiI(""), this.getAliasNome());
        } else {
            uSelect = new USelect(ColunaParametro.IiIIiiiiiiIiiI(""), this.getAliasNome());
        }

        uSelect.add(new Referencia(Status.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));

        uSelect.add(new ColunaSQL(Status.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

        // only the active product record is considered
        uSelect.add(new Condicao(Status.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.idConfiguracaoEcommerce));
        uSelect.add(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusProdutoEcommerce.ACTIVE.getId().intValue()));
        // A column subselect must return at most one row, and the limit enforces that even when
        // several rows match the configuration and status filters.
        uSelect.setLimit(1);

        return uSelect;
    }

}
