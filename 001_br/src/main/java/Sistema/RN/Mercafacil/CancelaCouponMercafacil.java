/*
 * Cancels a concluded sale's coupon at Mercafacil in a background task, only when the real-time
 * integration feature is active. A pending entry for the cancel endpoint is registered before the
 * request, and it is concluded only when the HTTP reply is ok and the body reports success. Any
 * other outcome, including a service-unavailable error, leaves the entry pending. The coupon ID is
 * generated from the operation.
 */
package Sistema.RN.Mercafacil;

import Sistema.Control.PdvControl;
import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.View.DoInBackGround;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacil;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilFactory;
import br.telnerio.commons.core.integracaomercafacil.GeraCouponID;
import br.telnerio.commons.core.integracaomercafacil.model.CouponMercaFacil;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.EndPointMercafacil;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioMercafacilRN;

public class CancelaCouponMercafacil {

    /**
     * The same endpoint key is used when the pending entry is added and when it is concluded, so
     * both calls refer to one entry.
     */
    private final EndPointMercafacil endPoint = EndPointMercafacil.CANCELAR_VENDA;

    private final PdvControl pc = PdvControl.getPdvControl();

    private final Operacao operacao;

    public CancelaCouponMercafacil(final Operacao operacao) {
        this.operacao = operacao;
    }

    public void cancelar() {

        // Open operations, non-sales and an inactive feature all do nothing, not even a pending
        // entry.
        if (operacao.getTipo().isConcluido() && operacao.getTipo().isVenda() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_MERCAFACIL_TEMPO_REAL)) {

            new DoInBackGround(TecladoFactory.IIiiIiiIIiIi(""))
                    .executar(() -> {

                        // Registered before the call, so an early return or a caught error still
                        // leaves a record of the unsent cancellation.
                        EnvioMercafacilRN.getInstance().addPendencia(pc.getSessao(), operacao.getId(), endPoint);

                        ClientMercafacil cliente = ClientMercafacilFactory.get(pc.getSessao().getFilial(), pc.getNumeroPdv());

                        CouponMercaFacil coupon = new CouponMercaFacil();
                        coupon.setCoupon(new GeraCouponID().gerar(operacao));

                        pc.getLog().escreve(CancelaOperacaoAberta.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""), coupon.getCoupon());
                        try {
                            HttpClientResponse responseHttp;
                            // A non-ok HTTP reply returns without logging a result and leaves the
                            // entry pending.
                            if (!(responseHttp = cliente.couponsCacellation(coupon)).isOk()) return;

                            final GenericMercaFacilResponse response = cliente.toObject(responseHttp.getEntity(), GenericMercaFacilResponse.class);

                            pc.getLog().escreve(CancelaOperacaoAberta.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""), response.isSuccess());
                            pc.getLog().escreve(CancelaOperacaoAberta.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""), response.getRequestId());

                            if (!response.isSuccess()) return;

                            // The request ID from the reply is passed along with the conclusion.
                            EnvioMercafacilRN.getInstance().concluirEnvio(pc.getSessao(), operacao.getId(), endPoint, response.getRequestId());

                        } catch (UnicoServicoIndisponivelException e) {
                            // Only service-unavailable errors are caught and logged here.
                            pc.getLog().escreveErro(CancelaOperacaoAberta.IIiiIiiIIiIi(""), e);
                        }
                    });
        }
    }

    // XORs characters from the end, alternating the keys 14 and 32
    public static String decodificar(Object markerObj) {
        String og = (String) markerObj;
        int tamOg = og.length();
        char[] ogb = new char[tamOg];

        for (int i = tamOg - 1; i >= 0; i--) {
            // The last character takes the first key, because the index counts from the end.
            int chave = (tamOg - 1 - i) % 2 == 0 ? 14 : 32;
            ogb[i] = (char) (og.charAt(i) ^ chave);
        }
        return new String(ogb);
    }

    /**
     * Returns the argument unchanged as a String; a non-String argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
