/*
 * Transmits a CF-e on the local path. It logs the operation's filial, PDV, data, sequência and
 * usuário, and then builds the CF-e XML. The XML is stored on the operation and saved through
 * SatHelper. Only after that is authorization handed to the inherited autorizar, with the same
 * Operacao.
 */
package Sistema.SAT;

import Sistema.RN.InicializaImpressoraNaoFiscal;
import Sistema.RN.SelfCheckout.LogoutSelfCheckout;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;

import java.nio.charset.StandardCharsets;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.servidor.sat.GeraXmlCFE;
import evdemex.servidor.sat.RetornoCFE;
import evdemex.servidor.sat.SatHelper;
import evdemex.servidor.sat.funcoes.AbstractTransmitirCfe;

public class TransmitirCfeLocal extends AbstractTransmitirCfe {

    @Override
    public RetornoCFE transmitir(DocumentoEletronicoRequest requestDto, Sessao sessao) throws UnicoMensagemUsuarioException {
        getLog().traco();
        Operacao operacao = requestDto.getOperacao();
        getLog().debug(LogoutSelfCheckout.IIiiIiiIIiIi(""));
        getLog().debug(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""),
                operacao.getFilial(),
                LogoutSelfCheckout.IIiiIiiIIiIi(""),
                operacao.getPdv(),
                InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""),
                operacao.getData(),
                LogoutSelfCheckout.IIiiIiiIIiIi(""),
                operacao.getSequencia(),
                InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""),
                operacao.getUsuario());

        // The order matters: gerarXml fills the operation's XML and saves the document before
        // autorizar receives that same Operacao instance.
        gerarXml(requestDto, sessao);
        return autorizar(operacao, sessao);
    }

    private void gerarXml(DocumentoEletronicoRequest requestDto, Sessao sessao) throws UnicoMensagemUsuarioException {
        getLog().debug(LogoutSelfCheckout.IIiiIiiIIiIi(""));
        Operacao operacao = requestDto.getOperacao();
        // Runs before GeraXmlCFE is built, so whatever it sets on the operation is in place when
        // the XML is generated.
        setDadosOperacao(operacao, sessao);
        // The generated XML text is encoded as UTF-8 bytes and kept on the operation in its
        // authorized-XML field.
        operacao.setXmlNfceAutorizado(new GeraXmlCFE(requestDto).gerar().getBytes(StandardCharsets.UTF_8));
        // The updated operation is saved through the SatHelper singleton with the caller's
        // session.
        SatHelper.getInstance().alterarDocumento(operacao, sessao);
    }

}
