/*
 * Registers one fixed-asset good or component and renders it as a line: record code, asset code,
 * asset type, description, principal code, account code and number of installments. A Registro0305
 * can be attached through the setter, but getLayout writes only this record's own fields, so the
 * attached record is not part of the returned line. No field is checked; nulls go straight to the
 * append helpers.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoAtivoImobilizado;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

@RegistroSpedFiscalAnotacao(registro = "0300", descricao = "CADASTRO DE BENS OU COMPONENTES DO ATIVO IMOBILIZADO")
public class Registro0300 extends RegistroSped implements RegistroBloco0 {

    private String codigo;

    private TipoAtivoImobilizado tipoAtivo;
    private String descricao;
    private String codigoPrincipal;
    private String codigoConta;
    private Integer numeroParcelas;

    /**
     * Linked child record, held by reference only and not rendered by this class.
     */
    private Registro0305 registro0305;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public TipoAtivoImobilizado getTipoAtivo() {
        return tipoAtivo;
    }

    public void setTipoAtivo(TipoAtivoImobilizado tipoAtivo) {
        this.tipoAtivo = tipoAtivo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCodigoPrincipal() {
        return codigoPrincipal;
    }

    public void setCodigoPrincipal(String codigoPrincipal) {
        this.codigoPrincipal = codigoPrincipal;
    }

    public String getCodigoConta() {
        return codigoConta;
    }

    public void setCodigoConta(String codigoConta) {
        this.codigoConta = codigoConta;
    }

    public Integer getNumeroParcelas() {
        return numeroParcelas;
    }

    public void setNumeroParcelas(Integer numeroParcelas) {
        this.numeroParcelas = numeroParcelas;
    }

    public Registro0305 getRegistro0305() {
        return registro0305;
    }

    public void setRegistro0305(Registro0305 registro0305) {
        this.registro0305 = registro0305;
    }

    @Override
    public String getLayout() {
        StringBuilder layout = new StringBuilder();

        appendString(layout, getRegistro()); //REG
        appendString(layout, getCodigo());   //COD_IND_BEM
        // The asset type is the only enum field and goes through appendEnum, so its text form is
        // decided by that inherited helper rather than by this class.
        appendEnum(layout, getTipoAtivo());   //IDENT_MERC
        appendString(layout, getDescricao());   //DESCR_ITEM
        appendString(layout, getCodigoPrincipal());   //COD_PRNC
        appendString(layout, getCodigoConta());   //COD_CTA
        // The Integer installment count goes through appendString, like the text fields.
        appendString(layout, getNumeroParcelas());   //NR_PARC

        appendFim(layout);
        return layout.toString();
    }

}
