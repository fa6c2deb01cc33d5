/*
 * Carries one result-account balance (I355): account, cost center, amount and movement type,
 * written by getLayout as a single line in that order. The first time the movement type is read
 * while unset, it defaults to CREDITO, and that default is stored in the field, so getLayout and
 * validarRegistro both see a set value. validarRegistro reports a missing or empty account and a
 * missing amount as exceptions added to the inherited list.
 */
package br.telnerio.commons.sped.contabil.blocoi;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoI;

import java.math.BigDecimal;
import java.util.List;

@RegistroSpedContabilAnotacao(registro = "I355", descricao = "Detalhes dos saldos das contas de resultado antes do encerramento")
public class RegistroI355 extends RegistroSpedContabil implements RegistroSpedContabilBlocoI {

    public static final long serialVersionUID = 253972358327044334L;

    private String codigoConta;

    /**
     * Cost center; not validated and written as is.
     */
    private String codigoCentroCustos;

    /**
     * Required amount; written by appendNumero with 2 as its last argument.
     */
    private BigDecimal valorConta;

    private TipoMovimentoContabil tipoMovimento;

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

    public BigDecimal getValorConta() {
        return valorConta;
    }

    public void setValorConta(BigDecimal valorConta) {
        this.valorConta = valorConta;
    }

    public TipoMovimentoContabil getTipoMovimento() {
        // Reading mutates the object: a null type becomes CREDITO and stays so. If a later
        // setTipoMovimento(null) clears it, the next read sets CREDITO again.
        if (this.tipoMovimento == null) {
            this.tipoMovimento = TipoMovimentoContabil.CREDITO;
        }
        return tipoMovimento;
    }

    public void setTipoMovimento(TipoMovimentoContabil tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }

    @Override
    public String getLayout() {
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        appendString(builder, getCodigoConta());
        appendString(builder, getCodigoCentroCustos());
        appendNumero(builder, getValorConta(), 2);
        // Goes through the defaulting getter, so an unset type is written as the id of CREDITO.
        appendString(builder, getTipoMovimento() != null ? getTipoMovimento().getId() : "");
        appendFim(builder);

        return builder.toString();
    }

    @Override
    public List<SpedContabilException> validarRegistro()  throws SpedContabilException {
        // Unlike I155 and I250, an empty account code is rejected here as well as a null one.
        if (getCodigoConta() == null || getCodigoConta().isEmpty()) {
            getExcecoes().add(new SpedContabilException(TransmissorRemoto.IiIIiiiiiiIiiI("")
                    , getClass()
                    , EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
        }

        // A record with neither account nor amount gets two entries, the account entry first.
        if (getValorConta() == null) {
            getExcecoes().add(new SpedContabilException(TransmissorRemoto.IiIIiiiiiiIiiI("")
                    , getClass()
                    , EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
        }

        if (getTipoMovimento() == null) {
            getExcecoes().add(new SpedContabilException(TransmissorRemoto.IiIIiiiiiiIiiI("")
                    , getClass()
                    , EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
        }

        return excecoes;
    }
}
