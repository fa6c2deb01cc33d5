/*
 * Global PDV configuration controller that registers the global tab controls in a fixed order,
 * each subject to licensing. It also keeps the application control, whose pending narration list
 * and branch ids are saved through a helper or copied into a request.
 */
package evdemex.view.pdvconf;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NarracaoConfiguracao;

import java.util.List;

import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.helper.PDVConfHelper;
import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.global.controle.BalancaControleGlobal;
import evdemex.view.pdvconf.global.controle.CarteiraDigitalControleGlobal;
import evdemex.view.pdvconf.global.controle.EstacionamentoControleGlobal;
import evdemex.view.pdvconf.global.controle.FiscalControleGlobal;
import evdemex.view.pdvconf.global.controle.FuncoesAuxiliaresControleGlobal;
import evdemex.view.pdvconf.global.controle.LeitorSenhaControleGlobal;
import evdemex.view.pdvconf.global.controle.MeioPagamentoControleGlobal;
import evdemex.view.pdvconf.global.controle.MonitorControleGlobal;
import evdemex.view.pdvconf.global.controle.MonitoramentoControleGlobal;
import evdemex.view.pdvconf.global.controle.aplicativo.AplicativoControleGlobal;
import evdemex.view.pdvconf.global.controle.gourmet.GourmetControleGlobal;
import evdemex.view.pdvconf.global.controle.tef.TefControleGlobal;

public class PdvConfControleGlobal extends PdvConfControle<PdvConfGlobalModel> {

	/**
	 * Held in its own field because add may drop the control when it is unlicensed; the narration
	 * methods use this field in both cases.
	 */
	private final AplicativoControleGlobal aplicativoControle;

	public PdvConfControleGlobal(PdvConfGlobalModel model, Long userId, List<Filial> domainsFiliais, List<NarracaoConfiguracao> narracoes) {
		super(model);

		// Registration order sets the tab order and the order of every bind, validate and save
		// pass.
		add(new FiscalControleGlobal());
		add(new MeioPagamentoControleGlobal(model));
		add(new FuncoesAuxiliaresControleGlobal(model));
		add(new GourmetControleGlobal(model));
		add(new TefControleGlobal(model));
		add(new CarteiraDigitalControleGlobal());
		add(new EstacionamentoControleGlobal(model));
		add(new MonitorControleGlobal());
		add(new LeitorSenhaControleGlobal(model));
		add(new BalancaControleGlobal(model));
		add(new MonitoramentoControleGlobal());
		aplicativoControle = new AplicativoControleGlobal(model, userId, domainsFiliais, narracoes);
		add(aplicativoControle);

	}

	/**
	 * Does nothing when no narration list is pending. Otherwise it writes the list for the given
	 * branch ids along with the control's copy-target ids, then marks the save as done. An
	 * exception from the helper skips concluirGravacaoNarracao.
	 */
	public void gravarNarracao(String idsFiliais) throws UnicoMensagemUsuarioException {
		List<NarracaoConfiguracao> domainsNarracao = aplicativoControle.getNarracoesParaGravar();
		if (domainsNarracao != null) {
			new PDVConfHelper()
					.gravarNarracao(idsFiliais, domainsNarracao, aplicativoControle.getIdsFiliaisCopiaNarracao());
			aplicativoControle.concluirGravacaoNarracao();
		}
	}

	/**
	 * Copies the pending list and the copy ids into the request as they are, including null.
	 */
	public void preencherNarracao(GravaConfiguracaoPdvRequest request) {
		request.setNarracoes(aplicativoControle.getNarracoesParaGravar());
		request.setIdsFiliaisCopiaNarracao(aplicativoControle.getIdsFiliaisCopiaNarracao());
	}


}
