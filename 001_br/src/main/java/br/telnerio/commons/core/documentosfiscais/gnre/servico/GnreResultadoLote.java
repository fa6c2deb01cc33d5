/*
 * Asks for the processing result of an already submitted GNRE batch, using its receipt number,
 * through GnreResultadoLoteSoap. The transmitter's version affects both the request and the reply
 * type. An extra fragment is appended only for V2. The reply is parsed as ResultadoLoteV1 for V1
 * and as ResultadoLoteV2 otherwise, and both are returned as ResultadoLote.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.gnre.TransmissorGnreLocal;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.VersaoGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.ResultadoLote;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.ResultadoLoteV1;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ResultadoLoteV2;
import br.telnerio.commons.core.documentosfiscais.gnre.soap.GnreResultadoLoteSoap;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

public class GnreResultadoLote extends ServicoBase<TransmissorGnreLocal> {

    public GnreResultadoLote(TransmissorGnreLocal transmissor) {
        super(transmissor);
    }
    
    public ResultadoLote consultarRecibo(final Long recibo) throws UnicoMensagemUsuarioException {
        try {
            // String concatenation writes a null recibo as the text "null" instead of throwing.
            String xml = GnreLoteProcessado.IiIIiiiiiiIiiI("") + this.getTransmissor().getAmbiente().getId() + AlteracaoMultaSicoob.IiIIiiiiiiIiiI("") + recibo;

            // If getVersaoGnre returns null, this equals call throws, and the catch below wraps
            // that exception.
            if(this.getTransmissor().getVersaoGnre().equals(VersaoGnre.V2)){
                xml += GnreLoteProcessado.IiIIiiiiiiIiiI("");
            }

            xml += AlteracaoMultaSicoob.IiIIiiiiiiIiiI("");

            GnreResultadoLoteSoap servicoWs = new GnreResultadoLoteSoap(this.getTransmissor());
            servicoWs.setXmlEnvio(xml);

            // temos que apontar para o pojo correto de acordo com a versão / layout de retorno
            if(this.getTransmissor().getVersaoGnre().equals(VersaoGnre.V1)){
                return servicoWs.consumir(ResultadoLoteV1.class);
            }
            else {
                // The else branch handles V2 and every other version value, so any version that is
                // not V1 gets the V2 reply class.
                return servicoWs.consumir(ResultadoLoteV2.class);
            }
        } catch (Throwable e) {
            // Every Throwable, including a parse failure from consumir, becomes
            // UnicoMensagemUsuarioException with the cause attached.
            throw new UnicoMensagemUsuarioException(
                GnreLoteProcessado.IiIIiiiiiiIiiI(""),
                AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""),
                e);
        }
    }
}
