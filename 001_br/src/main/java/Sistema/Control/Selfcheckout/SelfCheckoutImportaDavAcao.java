/*
 * Runs the self-checkout step that reads a document number of one type and imports the matching
 * DAV into the sale. The number arrives either from the serial barcode reader or the 30-character
 * field prepared by leitura, or from an on-screen keypad. importar fetches the DAV in the
 * background into the shared dav field. It then rejects it, sends it to supervisor approval when
 * already used, or unloads it and returns to the sale. A second instance built around an already
 * fetched DAV skips reading and unloads directly once the supervisor releases it.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.VendaAcao;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.Operacao.OperacaoUtil;
import Sistema.View.DoInBackGround;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumericoInput;
import Sistema.View.TentarNovamente;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import evdemex.pojo.DavPdv;

public class SelfCheckoutImportaDavAcao extends AbstractSelfCheckoutAcao
	implements TecladoNumericoListener, TimeoutAcao {

    /**
     * Menu option ids given to habilitaOpcao and matched in trataRequisicaoFuncao.
     */
    private static final int VOLTAR = 1;
    private static final int DIGITAR = 2;

    private final int tipoDav;
    /**
     * Written by buscarDav inside the background task and read afterwards by importar,
     * getMensagemDocumentoRecusado and descarregarDav; stays null until a lookup assigns it.
     */
    private DavPdv dav;

    /**
     * True only for instances from the private constructor; it makes executa skip reading and
     * getTipoLiberacaoSupervisor ask for used-document approval.
     */
    private final boolean liberadoPeloSupervisor;

    public SelfCheckoutImportaDavAcao(int tipoDav) {
	super();
	this.tipoDav = tipoDav;
	liberadoPeloSupervisor = false;
    }

    /**
     * Used by importar for an already used DAV, so that after the supervisor releases it this
     * instance unloads the same DAV without asking for the number again.
     */
    private SelfCheckoutImportaDavAcao(DavPdv dav) {
	this.tipoDav = dav.getTipoDav();
	this.dav = dav;
	liberadoPeloSupervisor = true;
    }

    /**
     * Types 1 and 2 have their own branches; any other type, such as 4 offered by
     * SelfCheckoutImportarAcao, goes through the default branch.
     */
    public static String getDescricao(int tipoDav) {
	if(tipoDav == 1) return TentarNovamente.texto("");
	if(tipoDav == 2) return EscreveConsumidor.texto("");
	return TentarNovamente.texto("");
    }

    @Override
    public void executa() {
	getPC().getLog().escreve(EscreveConsumidor.texto(""), getClass().getSimpleName(), TentarNovamente.texto(""), tipoDav);
	if(liberadoPeloSupervisor) {
	    descarregarDav();
	} else {
	    leitura();
	}
    }

    /**
     * Re-arms both input sources, the 30-character alphanumeric field and the serial scanner, so a
     * scan or a typed value reaches trataEntradaDados.
     */
    private void leitura() {
	getPC().setaAreaDisplay(getPC().getPainelVenda().getPainelOperador());
	setupPainelCodigoBarrasDocumento(EscreveConsumidor.texto("") + getDescricao(tipoDav) + TentarNovamente.texto(""));
	getPC().getPainelMenu().iniciaMenu();
	getPC().getPainelMenu().habilitaOpcao(VOLTAR, EscreveConsumidor.texto(""));
	getPC().getPainelMenu().habilitaOpcao(DIGITAR, TentarNovamente.texto(""));

	getPC().getPainelEntradaSaida().leituraAlfanumerica("", 30);
	getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {
	if(funcao == VOLTAR) {
	    voltar();
	} else if(funcao == DIGITAR) {
	    habilitarTecladoNumerico();
	}
    }

    private void habilitarTecladoNumerico() {
	// The scanner is turned off while the keypad is shown; leitura turns it back on if the keypad
	// is cancelled. The keypad input is limited to 15 characters.
	getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
	getPC().getPainelMenu().iniciaMenu();
	getPC().getPdv().esconderPainelDireita();

	TecladoNumerico tn = new TecladoNumerico(new TecladoNumericoInput(EscreveConsumidor.texto("") + getDescricao(tipoDav) + TentarNovamente.texto(""), 15), this);
	getPC().setaAreaDisplay(tn.getPanel());
    }

    @Override
    public void tecladoCancelou() {
	leitura();
    }

    @Override
    public void tecladoEnter(final String valor) {
	getPC().getPainelEntradaSaida().habilitaMensagem("");
	importar(valor);
    }

    @Override
    public void trataEntradaDados(String valor) {
	importar(valor);
    }

    private void importar(final String valor) {
	// Null, empty or whitespace-only input just shows the prompt again without a lookup.
	if(Util.stringNullOrEmpty(valor) || valor.trim().isEmpty()) {
	    leitura();
	    return;
	}
	// Disabling the scanner before the lookup keeps a further scan from starting another import
	// meanwhile.
	getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);

	boolean importou = new DoInBackGround(EscreveConsumidor.texto("")).executar(() -> buscarDav(valor.trim()));
	// When executar returns false the prompt is shown again; otherwise the fetched dav decides
	// between rejection, supervisor approval and unloading.
	if(!importou) {
	    leitura();
	} else {
	    if(dav == null || dav.isCriticado()) {
		getPC().exibeMensagem(TentarNovamente.texto(""), getMensagemDocumentoRecusado(valor.trim()));
		leitura();
	    } else if(OperacaoUtil.getInstance().isDavUtilizado(dav)) {
		// The supervisor step gets a new instance holding this dav plus a sale action.
		getPC().executaAcao(new SelfCheckoutSupervisorAcao(EscreveConsumidor.texto(""), new SelfCheckoutImportaDavAcao(dav), new SelfCheckoutVendaAcao()));
	    } else {
		descarregarDav();
	    }
	}
    }

    /**
     * A null dav yields a fixed text. Otherwise a null critique becomes empty. Depending on its
     * ending, it is either replaced by the description plus a suffix, or its first match of a
     * pattern becomes the description and number. replaceFirst treats that first argument as a
     * regular expression.
     */
    private String getMensagemDocumentoRecusado(String numeroNota) {
	if(dav == null) {
	    return TentarNovamente.texto("");
	}
	final String descricaoDoDocumento = getDescricao(tipoDav) + EscreveConsumidor.texto("") + numeroNota;
	String critica = Util.firstNonNull(dav.getCritica(), "");
	if(critica.endsWith(TentarNovamente.texto(""))) {
	    return descricaoDoDocumento + EscreveConsumidor.texto("");
	}
	return critica.replaceFirst(TentarNovamente.texto(""), descricaoDoDocumento);
    }

    /**
     * Runs inside DoInBackGround; UnicoMensagemUsuarioException propagates to it.
     */
    private void buscarDav(String numeroNota) throws UnicoMensagemUsuarioException {
	dav = getPC().getClientDav().getDav(tipoDav, numeroNota, false);
    }

    private void descarregarDav() {
	// Unloads the DAV into a VendaAcao bound to this controller, then waits for the fiscal printer
	// queue to drain. voltarParaVenda follows once executar returns, whatever the outcome.
	new DoInBackGround(EscreveConsumidor.texto("")).executar(() -> {
	    VendaAcao vendaAcao = new VendaAcao("", true);
	    vendaAcao.setaPdvControl(getPC());
	    vendaAcao.descarregaDavAutoatendimento(dav);
	    getPC().getImpressoraFiscalUtil().esperaDescarregarFila();
	});
	voltarParaVenda();
    }

    private void voltar() {
	// Goes back to the type choice only when more than one type is enabled, otherwise straight to
	// the sale.
	if(SelfCheckoutImportarAcao.isEscolhaDoTipo()) {
	    getPC().executaAcao(new SelfCheckoutImportarAcao());
	} else {
	    voltarParaVenda();
	}
    }

    private void voltarParaVenda() {
	getPC().getPdv().mostrarPainelDireita();
	getPC().executaAcao(new SelfCheckoutVendaAcao());
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
	// Ordinary instances return null, so no release type is requested.
	if(liberadoPeloSupervisor) {
	    return TipoLiberacaoSupervisorPdv.LIBERAR_DOCUMENTO_UTILIZADO;
	}

	return null;
    }

    @Override
    public void interromperAcao() {
    }

}
