/*
 * Models one posting (I250) of an accounting entry: account, cost center, amount with its movement
 * type, and several optional reference fields. getLayout joins these in a fixed column order and
 * writes the movement type's id, or an empty string when the type is null. validarRegistro checks
 * account, amount and movement type. It adds one exception per missing value to the inherited
 * list, each tagged with this class and a detail text that ends in numeroArquivo.
 */
package br.telnerio.commons.sped.contabil.blocoi;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoI;

import java.math.BigDecimal;
import java.util.List;

@RegistroSpedContabilAnotacao(registro = "I250", descricao = "Partidas do lançamento")
public class RegistroI250 extends RegistroSpedContabil implements RegistroSpedContabilBlocoI {

    public static final long serialVersionUID = 2137243086234408402L;

    private String codigoConta;

    private String codigoCentroCustos;

    /**
     * Required amount; written by appendNumero with 2 as its last argument.
     */
    private BigDecimal valor;

    /**
     * Required; a null value is reported by validarRegistro, yet getLayout still produces the line
     * with an empty column for it.
     */
    private TipoMovimentoContabil tipoMovimento;

    /**
     * Optional; besides being written as a column, it is appended to the end of every validation
     * detail text.
     */
    private String numeroArquivo;

    /**
     * This field and the two below are optional and are never checked; appendString receives them
     * as is.
     */
    private String codigoHistorico;

    private String historicoComplementar;

    private String codigoParticipante;

    public String getCodigoConta() {
        return codigoConta;
    }

    public void setCodigoConta(String codigoConta) {
        this.codigoConta = codigoConta;
    }

    public String getCodigoCentroCustos() {
        return codigoCentroCustos;
    }

    public void setCodigoCentroCustos(String codigoCentroCustos) {
        this.codigoCentroCustos = codigoCentroCustos;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public TipoMovimentoContabil getTipoMovimento() {
        return tipoMovimento;
    }

    public void setTipoMovimento(TipoMovimentoContabil tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }

    public String getNumeroArquivo() {
        return numeroArquivo;
    }

    public void setNumeroArquivo(String numeroArquivo) {
        this.numeroArquivo = numeroArquivo;
    }

    public String getCodigoHistorico() {
        return codigoHistorico;
    }

    public void setCodigoHistorico(String codigoHistorico) {
        this.codigoHistorico = codigoHistorico;
    }

    public String getHistoricoComplementar() {
        return historicoComplementar;
    }

    public void setHistoricoComplementar(String historicoComplementar) {
        this.historicoComplementar = historicoComplementar;
    }

    public String getCodigoParticipante() {
        return codigoParticipante;
    }

    public void setCodigoParticipante(String codigoParticipante) {
        this.codigoParticipante = codigoParticipante;
    }

    @Override
    public String getLayout() {
        // The call order fixes the column order; moving one append shifts every later field.
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        appendString(builder, getCodigoConta());
        appendString(builder, getCodigoCentroCustos());
        appendNumero(builder, getValor(), 2);
        // A null type becomes an empty field, so the four trailing columns keep their positions.
        appendString(builder, getTipoMovimento() != null ? getTipoMovimento().getId() : "");
        appendString(builder, getNumeroArquivo());
        appendString(builder, getCodigoHistorico());
        appendString(builder, getHistoricoComplementar());
        appendString(builder, getCodigoParticipante());
        appendFim(builder);

        return builder.toString();
    }

    @Override
    public List<SpedContabilException> validarRegistro() throws SpedContabilException {
        // Only null is rejected; an empty account code passes, unlike in I355.
        if (getCodigoConta() == null) {
            // The detail text ends with numeroArquivo; if that is null, StringBuilder appends the
            // text "null".
            getExcecoes().add(new SpedContabilException(TcInfRps2Tecnos.IiIIiiiiiiIiiI("")
                    , getClass()
                    , new StringBuilder().append(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""))
                    .append(getNumeroArquivo()).toString()));
        }

        if (getValor() == null) {
            getExcecoes().add(new SpedContabilException(TcInfRps2Tecnos.IiIIiiiiiiIiiI("")
                    , getClass()
                    , new StringBuilder().append(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""))
                    .append(getNumeroArquivo()).toString()));
        }

        // A posting missing account, amount and type yields three entries, added in that order.
        if (getTipoMovimento() == null) {
            getExcecoes().add(new SpedContabilException(TcInfRps2Tecnos.IiIIiiiiiiIiiI("")
                    , getClass()
                    , new StringBuilder().append(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""))
                    .append(getNumeroArquivo()).toString()));
        }

        return excecoes;
    }
}
