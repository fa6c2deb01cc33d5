/*
 * Builds, signs and sends a request for a series and a range of CT-e numbers. First it forms an
 * identifier from a fixed fragment, the transmitter's IBGE state code, the year, the CNPJ, and the
 * zero-padded series and range. That id and each field then go between fixed fragments of request
 * XML. The XML is signed, the signed text can be checked against a schema, and it is sent through
 * CTeInutilizaSoap3. The signed request is stored on the reply as its distribution XML.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.servico;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.TransmissorCte3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.soap.CTeInutilizaSoap3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoInutilizacaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;

public class InutilizaCte3 extends ServicoBase<TransmissorCte3Local> {

    public InutilizaCte3(final TransmissorCte3Local transmissor) {
        super(transmissor);
    }
    
    public RetornoInutilizacaoCTe inutilizar(final String modelo, final String ano, final String cnpj, final String serie,
            final String numeroInicial, final String numeroFinal, final String justificativa, final boolean validarXml)
        throws UnicoMensagemUsuarioException {
        final String url = this.getTransmissor().getUrl(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
        // A series equal to the fixed fragment is replaced by "". The result feeds both the id and
        // the series element. serie must not be null, because equals is called on it.
        final String nroSerie = serie.equals(InformacaoCFECanc.IiIIiiiiiiIiiI("")) ? "" : serie;
        
        // Padding widths are 3 for the series and 9 for each number. If zeroEsquerda left-pads
        // with zeros to the width, series 1 with range 10 to 20 gives 001, 000000010 and
        // 000000020. The year and the CNPJ are appended as given.
        final String idInutilizacao = new StringBuilder()
                .append(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))
                .append(this.getTransmissor().getUfIBGE())
                .append(ano)
                .append(cnpj)
                .append(Util.zeroEsquerda(nroSerie , 3))
                .append(Util.zeroEsquerda(numeroInicial, 9))
                .append(Util.zeroEsquerda(numeroFinal, 9))
                .toString();
        
        // The request repeats the state code, year and CNPJ that are already in the id. The range
        // numbers appear unpadded in their own elements but padded inside the id. The
        // justificativa is inserted without escaping.
        final String inutCte = new StringBuilder()
                .append(InformacaoCFECanc.IiIIiiiiiiIiiI(""))
                .append(idInutilizacao)
                .append(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))
                .append(this.getTransmissor().getAmbiente().getId())
                .append(InformacaoCFECanc.IiIIiiiiiiIiiI(""))
                .append(this.getTransmissor().getUfIBGE())
                .append(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))
                .append(modelo)
                .append(InformacaoCFECanc.IiIIiiiiiiIiiI(""))
                .append(ano)
                .append(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))
                .append(cnpj)
                .append(InformacaoCFECanc.IiIIiiiiiiIiiI(""))
                .append(nroSerie)
                .append(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))
                .append(numeroInicial)
                .append(InformacaoCFECanc.IiIIiiiiiiIiiI(""))
                .append(numeroFinal)
                .append(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))
                .append(justificativa)
                .append(InformacaoCFECanc.IiIIiiiiiiIiiI(""))
                .toString();
        
        // Signing comes before validation, so the schema check sees the signed document. The two
        // query services, by contrast, validate XML that is never signed.
        final String inutCteAss = this.getTransmissor().getAssinatura().assinarDocumento(inutCte);
        
        if (validarXml) {
            this.validarSchema(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), inutCteAss);
        }
        
        try {
            final CTeInutilizaSoap3 soap = new CTeInutilizaSoap3(url, this.getTransmissor());
            soap.setXmlEnvio(inutCteAss);
            
            final RetornoInutilizacaoCTe retorno = (RetornoInutilizacaoCTe) soap.consumir(RetornoInutilizacaoCTe.class);
            // The reply keeps the exact signed text that was sent, so the caller has it next to
            // the response.
            retorno.setXmlDistribuicao(inutCteAss);
            
            return retorno;
        } 
        catch (final Throwable t) {
            throw new UnicoMensagemUsuarioException(InformacaoCFECanc.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), t);
        }
    }

}
