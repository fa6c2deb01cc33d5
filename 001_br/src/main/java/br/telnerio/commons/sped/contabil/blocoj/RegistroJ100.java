/*
 * Balance sheet line record holding an aggregation code, level, group indicator, description,
 * amount and movement type. It writes them as one layout line and reports each missing value
 * through validarRegistro. Validation collects exceptions instead of stopping at the first
 * problem, so one pass lists every gap.
 */
package br.telnerio.commons.sped.contabil.blocoj;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoJ;

import java.math.BigDecimal;
import java.util.List;

import evdemex.servidor.nfce.TransmissorNfceUtil;

@RegistroSpedContabilAnotacao(registro = "J100", descricao = "Balanço patrimonial")
public class RegistroJ100 extends RegistroSpedContabil implements RegistroSpedContabilBlocoJ {

    public static final long serialVersionUID = 1829643750884832242L;

    private String codigoAglutinacao;

    /**
     * Boxed so an unset level stays null and can be caught by validation instead of defaulting to
     * zero.
     */
    private Integer nivelAglutinacao;

    private String indicadorGrupo;

    private String descricaoAglutinacao;

    /**
     * Written with two decimal places through appendNumero.
     */
    private BigDecimal valorConta;

    /**
     * Written through its getId(); when null, the field is left empty.
     */
    private TipoMovimentoContabil tipoMovimentoContabil;

    public String getCodigoAglutinacao() {
        return codigoAglutinacao;
    }

    public void setCodigoAglutinacao(final String codigoAglutinacao) {
        this.codigoAglutinacao = codigoAglutinacao;
    }

    public Integer getNivelAglutinacao() {
        return nivelAglutinacao;
    }

    public void setNivelAglutinacao(final Integer nivelAglutinacao) {
        this.nivelAglutinacao = nivelAglutinacao;
    }

    public String getIndicadorGrupo() {
        return indicadorGrupo;
    }

    public void setIndicadorGrupo(final String indicadorGrupo) {
        this.indicadorGrupo = indicadorGrupo;
    }

    public String getDescricaoAglutinacao() {
        return descricaoAglutinacao;
    }

    public void setDescricaoAglutinacao(final String descricaoAglutinacao) {
        this.descricaoAglutinacao = descricaoAglutinacao;
    }

    public BigDecimal getValorConta() {
        return valorConta;
    }

    public void setValorConta(final BigDecimal valorConta) {
        this.valorConta = valorConta;
    }

    public TipoMovimentoContabil getTipoMovimentoContabil() {
        return tipoMovimentoContabil;
    }

    public void setTipoMovimentoContabil(final TipoMovimentoContabil tipoMovimentoContabil) {
        this.tipoMovimentoContabil = tipoMovimentoContabil;
    }

    /**
     * Fields follow the record code in fixed order: code, level, group indicator, description,
     * amount, movement type id. A null movement type writes an empty field rather than failing, so
     * the number of fields stays the same.
     */
    @Override
    public String getLayout() {
        StringBuilder registro = new StringBuilder();

        appendString(registro, this.getRegistro());
        appendString(registro, this.getCodigoAglutinacao());
        appendString(registro, this.getNivelAglutinacao());
        appendString(registro, this.getIndicadorGrupo());
        appendString(registro, this.getDescricaoAglutinacao());
        appendNumero(registro, this.getValorConta(), 2);
        appendString(registro, this.getTipoMovimentoContabil() != null ? this.getTipoMovimentoContabil().getId() : "");

        appendFim(registro);

        return registro.toString();
    }

    /**
     * Runs six independent checks, each adding one exception to getExcecoes(). Code, indicator and
     * description fail when null or empty; level, amount and movement type fail only when null.
     * With every field unset, six entries come back through the excecoes field.
     */
    @Override
    public List<SpedContabilException> validarRegistro() throws SpedContabilException {
        if (getCodigoAglutinacao() == null || getCodigoAglutinacao().isEmpty()) {
            getExcecoes().add(new SpedContabilException(CsrtDFe.IiIIiiiiiiIiiI(""), getClass(), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        }

        if (getNivelAglutinacao() == null) {
            getExcecoes().add(new SpedContabilException(CsrtDFe.IiIIiiiiiiIiiI(""), getClass(), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        }

        if (getIndicadorGrupo() == null || getIndicadorGrupo().isEmpty()) {
            getExcecoes().add(new SpedContabilException(CsrtDFe.IiIIiiiiiiIiiI(""), getClass(), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        }

        if (getDescricaoAglutinacao() == null || getDescricaoAglutinacao().isEmpty()) {
            getExcecoes().add(new SpedContabilException(CsrtDFe.IiIIiiiiiiIiiI(""), getClass(), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        }

        // A zero amount passes; only null is rejected.
        if (getValorConta() == null ) {
            getExcecoes().add(new SpedContabilException(CsrtDFe.IiIIiiiiiiIiiI(""), getClass(), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        }

        if (getTipoMovimentoContabil() == null) {
            getExcecoes().add(new SpedContabilException(CsrtDFe.IiIIiiiiiiIiiI(""), getClass(), TransmissorNfceUtil.IiIIiiiiiiIiiI("")));
        }
        return excecoes;

    }

}
