/*
 * Authorizes and cancels NFC-e documents from this terminal using one TransmissorNfeLocal,
 * obtained in the constructor from TransmissorNfceUtil for the inherited filial. Each operation
 * builds a fresh evdemex function object and hands it that same transmissor. transmitir first
 * queries the service status. habilitarContingencia switches the filial's emission form between
 * normal and off-line contingency and refreshes the shown status.
 */
package Sistema.NFCE;

import Sistema.ImpressorasFiscais.ImpressoraDocumentoEletronico;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;

import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.pojo.nfce.RetornoCancelamento;
import evdemex.servidor.nfce.TransmissorNfceUtil;
import evdemex.servidor.nfce.funcoes.CancelaNfce;
import evdemex.servidor.nfce.funcoes.TransmissaoNfce;
import evdemex.servidor.nfce.funcoes.TrataNfceInterrompida;

/**
 * NFC-e autorizada pelo proprio PDV, transmitindo direto para a SEFAZ com o certificado da estacao.
 */
public class NfceLocalUtil extends NfceLocalUtilCommon {

    private final TransmissorNfeLocal transmissor;

    public NfceLocalUtil(ImpressoraDocumentoEletronico impressaoNaoFiscal) throws UnicoMensagemUsuarioException {
        super(impressaoNaoFiscal);
        // Fixed for the life of this instance; if TransmissorNfceUtil.get throws, the exception
        // propagates and no instance is created.
        this.transmissor = TransmissorNfceUtil.get(filial);
        mostrarStatus(filial);
    }

    @Override
    public TransmissorNfeLocal getTransmissor() {
        return transmissor;
    }

    @Override
    public RetornoAutorizacao transmitir(OperacaoContexto operacaoContexto) throws UnicoMensagemUsuarioException {
        // If the status query throws, nothing is transmitted.
        consultarStatusServico(filial, transmissor);
        return new TransmissaoNfce().transmitir(gerarDadosTransmissao(operacaoContexto), transmissor);
    }

    @Override
    public RetornoAutorizacao tratarTransmissaoInterrompida() throws UnicoMensagemUsuarioException {
        // The data is rebuilt from the PDV's current operation context, not from an argument.
        return new TrataNfceInterrompida().tratarAutorizacao(gerarDadosTransmissao(getPdvControl().getOperacaoContexto()), transmissor);
    }

    @Override
    public RetornoAutorizacao tratarCancelamentoInterrompido(Operacao operacao) throws UnicoMensagemUsuarioException {
        return new TrataNfceInterrompida().tratarCancelamento(getPdvControl().getSessao(), operacao, transmissor);
    }

    @Override
    public RetornoCancelamento cancelarNfce(Operacao operacao, String usuario, String justificativa) throws UnicoMensagemUsuarioException {
        return new CancelaNfce().cancelar(operacao, usuario, justificativa, transmissor);
    }

    /**
     * Liga ou desliga, a pedido do operador, a emissao em contingencia off-line.
     */
    public void habilitarContingencia(boolean habilitar, Filial filial) {
        // Changes the passed filial in place and records the operator's choice in the inherited
        // flag, both before the status is shown again.
        filial.getParametroNfceSat().setFormaEmissaoNfce(habilitar ? FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE : FormaEmissaoNfe.NORMAL);
        contigenciaHabilitadaPeloUsuario = habilitar;
        mostrarStatus(filial);
    }
}
