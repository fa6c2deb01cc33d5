/*
 * Builds the list of action permissions that a program screen offers and merges it with the
 * permissions stored for a profile. buscarListaPermissaoAcaoPorIdPerfilIdPrograma first asks
 * getPermissaoAcaoDefaultPorJanela for the program's default entries. It then asks the DAO for the
 * profile's stored rows and, for each action id, puts the stored row in place of the default. The
 * default list comes from one branch per program id. Each branch starts from one of the builder
 * helpers or an empty list, then appends entries gated by FuncionalidadeManager, ModuloManager,
 * LicencaManager, UnicoSistema or FilialRN. The other public queries pass straight through to
 * PermissaoAcaoCommonDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.dao.PermissaoAcaoCommonDAO;
import br.telnerio.commons.domain.pojo.PermissaoAcao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissaoAcao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * Business rules for the action permissions of each program: the default actions
 * of a program and the ones stored for a profile.
 */
public class PermissaoAcaoCommonRN extends AbstractRegraNegocio<PermissaoAcao, PermissaoAcaoCommonDAO>{

	/**
	 * The no-argument constructor creates its own PermissaoAcaoCommonDAO. Every query that goes
	 * through getDao() in this class then reaches that instance, and no other state is kept here.
	 */
	public PermissaoAcaoCommonRN(){
		// The DAO is handed to AbstractRegraNegocio, and the methods below read it back through
		// getDao() instead of keeping a field of their own.
		super(new PermissaoAcaoCommonDAO());
	}
	
	/**
	 * Uses a DAO supplied by the caller instead of creating one. Every method that calls getDao()
	 * then works against that instance.
	 */
	public PermissaoAcaoCommonRN(PermissaoAcaoCommonDAO dao){
		// Hands the supplied DAO to the superclass unchanged. A null argument is not checked here,
		// so it would surface at the first getDao() call that is dereferenced.
		super(dao);
	}
	
	/**
	 * Returns only what the DAO stores for the profile, with no merge against the program
	 * defaults. Actions never saved for the profile are absent here, while
	 * buscarListaPermissaoAcaoPorIdPerfilIdPrograma reports them with their default
	 * TipoPermissaoAcao.
	 */
	public List<PermissaoAcao> buscarListaPorIdPerfil(Long idPerfil){
		// Pure delegation: the list object and its contents are whatever buscarListaPorIdPerfil in
		// the DAO produces, and nothing is filtered or copied here.
		return getDao().buscarListaPorIdPerfil(idPerfil);
	}
	
	/**
	 * Returns a nested map with an Integer outer key and a String inner key mapped to
	 * TipoPermissaoAcao, built entirely by the DAO for the profile and the given program ids. No
	 * default entries from getPermissaoAcaoDefaultPorJanela are added, so an action is present
	 * only if the DAO includes it.
	 */
	public Map<Integer, Map<String, TipoPermissaoAcao>> buscarPermissoesWeb(Long idPerfil, Integer[] idsPrograma) {
		// The array is forwarded as is. Whether an empty array or a null profile yields an empty
		// map is decided by the DAO.
		return getDao().buscarPermissoesWeb(idPerfil, idsPrograma);
	}
	
	 /**
	  * Result order and size follow the default list for the program. A stored row only replaces a
	  * default whose action id it matches, and stored rows that match no default are not returned.
	  */
	 public List<PermissaoAcao> buscarListaPermissaoAcaoPorIdPerfilIdPrograma(Sessao sessao, Long idPerfil, int idPrograma){
		// The defaults are built first because they decide which actions appear at all. The
		// session is passed through and is dereferenced inside the builder for program 1314, and
		// for program 146 outside the web system, so a null session fails for those programs.
		List<PermissaoAcao> listaPermissaoAcao = getPermissaoAcaoDefaultPorJanela(sessao, idPrograma);
		// Stays null when no profile is given, which makes the loop below keep every default entry
		// unchanged.
		List<PermissaoAcao> listaPermissao = null;
		// With a null profile id the DAO is not queried at all, so the caller gets the plain
		// defaults for the program.
		if( idPerfil != null){
			// Fetches the profile's stored permissions for just this program; their
			// TipoPermissaoAcao values are what override the defaults.
			listaPermissao = this.getDao().buscarListaPorIdPerfilIdPrograma(idPerfil, idPrograma);
		}	
		// A fresh list is filled, so the list returned by the default builder is not modified; its
		// entries that have no stored match are reused as the same objects.
		List<PermissaoAcao> retorno = new ArrayList<PermissaoAcao>();
	
		// the profile's stored permission wins over the program's default one
		for(PermissaoAcao i:listaPermissaoAcao){
			// Reset for every default entry, so each default independently decides between its
			// stored replacement and itself.
			boolean achou = false;
			// Guards the case where no profile was given; an empty list from the DAO also leaves
			// every default in place.
			if(listaPermissao != null){
				// Linear scan of the stored rows for each default entry, so the cost grows with
				// the product of both list sizes.
				for(PermissaoAcao j:listaPermissao){
					// Matching uses equals on getIdAcao, which is case-sensitive, unlike the
					// equalsIgnoreCase lookup for program 602. The default entry's id must be
					// non-null because equals is called on it.
					if(i.getIdAcao().equals(j.getIdAcao())){
						// The stored object itself is added, so its TipoPermissaoAcao and any
						// other values it carries replace those of the default entry.
						retorno.add(j);
						achou = true;
						// Stops at the first stored row with the same action id. If the DAO
						// returns two rows for one action, only the first one in its order is
						// used.
						break;
					}
				}
			}
			
			// Reached when no stored row matched, including when the profile id was null, so the
			// default entry with its built-in TipoPermissaoAcao is kept.
			if(!achou){
				retorno.add(i);
			}
		}
		
		// Example: defaults A, B, C and stored rows B marked ACESSO_LIBERADO and Z yield A, the
		// stored B, C. Z is dropped because no default carries its id, and the size stays three.
		return retorno;
	}
		
	/**
	 * Builds the action list a program screen offers, with each entry's initial TipoPermissaoAcao.
	 * It decides by the first branch whose program id test matches, and for some branches by
	 * licence, feature, module, platform or branch-office state read at call time. Nothing is
	 * cached here, so two calls can differ if that state changes in between.
	 */
	public List<PermissaoAcao> getPermissaoAcaoDefaultPorJanela(Sessao sessao, int idPrograma) {
		// Starts empty. Some branches replace this list with one from a builder, others append to
		// it directly. Both give a new list per call, which the caller may modify.
		List<PermissaoAcao> retorno = new ArrayList<PermissaoAcao>();
		
		// Programs listed by isProgramaSemPremissaoAcaoCadastrada get an empty list before any
		// manager is consulted, so the merge in buscarListaPermissaoAcaoPorIdPerfilIdPrograma also
		// returns empty for them, whatever the profile has stored.
		if(isProgramaSemPremissaoAcaoCadastrada(idPrograma)) {
			// Returning here skips the whole branch chain. An excluded id also placed in a branch
			// below would never reach that branch.
			return retorno;
		}

		// The program tests form one else-if chain, so the first matching test wins and later ones
		// are never evaluated for that id. An id moved to another group must be removed from its
		// old test.
		if (idPrograma == 2 || idPrograma == 5 || idPrograma == 3 || idPrograma == 4
				|| idPrograma == 25 || idPrograma == 60 || idPrograma == 1384) {
			// Starts from the six denied defaults of getPermissaoAcaoDefault. Because that builder
			// creates a new list, appending to it here cannot affect another call.
			retorno = getPermissaoAcaoDefault(idPrograma);
			// The next three entries are added for all seven programs of this group, directly
			// after the six defaults.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// Added for every program of this group except 1384, and only while the ENVIO_SMS
			// feature is active.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENVIO_SMS) && idPrograma != 1384) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Five extra entries for program 2 alone, followed by two more that depend on the
			// platform.
			if (idPrograma == 2) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				// Only the web system gets these two entries for program 2, so the same program
				// offers two fewer actions elsewhere.
				if (UnicoSistema.isWeb()) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
			} else if (idPrograma == 1384) {
				// The single entry in this position for 1384. Program 2 and 1384 are the only ids
				// here with their own block at this point.
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// From here on the entries again apply to all seven programs of the group, whichever
			// of the blocks above ran.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// Program 5 gets up to four more entries depending on one feature and one module.
			if (idPrograma == 5) {
				// One entry while TRANSFERIR_CLIENTES_REPRESENTANTE is active.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRANSFERIR_CLIENTES_REPRESENTANTE)) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
				// Three entries while the R2D2REST module is active; the feature check above and
				// this one are independent.
				if (ModuloManager.getInstance().isAtivo(Modulo.R2D2REST)) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
			}
			// Six entries shared by all seven programs of the group.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// A last entry for 5 and 2 only. Example totals: program 3 with SMS off gives 6+3+2+6
			// = 17, and program 2 on the web with SMS on gives 6+3+1+7+2+6+1 = 26.
			if (idPrograma == 5 || idPrograma == 2) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
		}else if (idPrograma == 68 || idPrograma == 79 || idPrograma == 108 || idPrograma == 1394 || idPrograma == 1382) {
			// Programs 68, 79, 108, 1394 and 1382 get the six defaults plus two fixed entries.
			retorno = getPermissaoAcaoDefault(idPrograma);
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// Unlike the first group, ENVIO_SMS here adds its entry for every program of the
			// group, so each gets 8 entries with the feature off and 9 with it on.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENVIO_SMS)) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
		}else if (idPrograma == 433 || idPrograma == 434) 
		{
			// Programs 433 and 434 start from the six defaults, and every further entry depends on
			// licence state.
			retorno = getPermissaoAcaoDefault(idPrograma);
			
			// Each of the three checks below adds one entry on its own, so 433 ends with between 6
			// and 9 entries.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTORNAR_EVENTO_FINANCEIRO_PARCIALMENTE))
			{
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			
			// Independent of the partial-reversal feature above; either, both or neither may add
			// an entry.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ADIANTAMENTO))
			{
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			
			// A micro-feature check on ModuloManager rather than a feature check on
			// FuncionalidadeManager; it too adds one entry.
			if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.REIMPRESSAO_RECIBO))
			{
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			
			// The program id is tested first, so FuncionalidadeManager is only asked about
			// CONCILIACAO_BANCARIA for 434. Its three extra entries bring 434 to at most 12
			// entries.
			if (idPrograma == 434 && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONCILIACAO_BANCARIA)){
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
		}else if (idPrograma == 6) {
			// Program 6 has the longest list in the class, and it is the only program whose own
			// entries include ones that start as ACESSO_LIBERADO.
			retorno = getPermissaoAcaoDefault(idPrograma);
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// The unbraced if governs only the next statement. This entry exists only while
			// GESTAO_CUSTO_PRECO is off.
			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO))
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// Added when either pricing feature is on. Combined with the lines around it,
			// GESTAO_CUSTO_PRECO off gives 1 or 2 entries, depending on PRECIFICAO, and
			// GESTAO_CUSTO_PRECO on gives 4.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO))
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// Three entries that only GESTAO_CUSTO_PRECO unlocks, on top of the one the previous
			// check added for it.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Either the EVLARIX or the PRODUCAO module is enough for these two entries.
			if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX) || ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)){
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Checked against the licence product rather than a feature or module flag.
			if(LicencaManager.getInstance().possuiLicenca(ProdutoLicenca.RECLASSIFICACAO)){
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Eight unconditional entries for program 6.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// One entry while the LEVANTAMENTO_ESTOQUE micro-feature is active.
			if(ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.LEVANTAMENTO_ESTOQUE)) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Sixteen unconditional entries, the last of which starts as allowed.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// Starts as ACESSO_LIBERADO, so after the merge a profile with no stored row for this
			// action is allowed it, unlike the denied entries around it.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
			// The ECOMMERCE module adds two entries.
			if(ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE)) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Unconditional denied entry placed after the module-dependent ones, which keeps its
			// position stable in the returned order.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			
			// The second allowed entry of program 6. With every optional flag off the branch
			// totals 6+2+1+8+16+1+1 = 35 entries.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
		}else if (idPrograma == 10) {
			// Program 10 is the six defaults plus two, eight entries in all.
			retorno = getPermissaoAcaoDefault(idPrograma);
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 21) {
			// addAll onto the still empty list gives the same contents as assigning the builder's
			// list; program 21 ends with seven entries.
			retorno.addAll(getPermissaoAcaoDefault(idPrograma));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 1510) {
			// Program 1510 uses no builder, so its four entries are all it offers.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 9 || idPrograma == 14 || idPrograma == 1000068) {
			// Programs 9, 14 and 1000068 get seven fixed entries without the six defaults.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "", TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// Program 9 alone gets an eighth entry.
			if (idPrograma == 9) {
				retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
		}else if (idPrograma == 146 || idPrograma == 126 || idPrograma == 103 || idPrograma == 102 || idPrograma == 111) {
			// Shared branch for 146, 126, 103, 102 and 111. It starts with seven fixed entries
			// instead of the six defaults, then adds per-program blocks and a common tail.
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "", TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// Program 111 adds its own block here, before the 146/126 block.
			if (idPrograma == 111) {
				// The && short-circuits, so FilialRN.buscarLista() is only loaded while
				// TRANSFERENCIA_PEDIDOS is active. The entry needs more than one branch office, so
				// exactly one gives nothing.
				if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.TRANSFERENCIA_PEDIDOS)
						&& FilialRN.getInstance().buscarLista().size() > 1) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
				// Seven unconditional entries for 111.
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				// CONFERENCIA adds four entries for 111.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA)) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
				// One entry for 111 while ECOMMERCE is active.
				if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE)) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
				// Note the negation: the entry is added when FilialRN reports that its PAF rules
				// do not apply for this session.
				if (!FilialRN.getInstance().aplicaRegrasDoPafEcfOuPafNfce(sessao)) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
			}
			// Six entries shared by 146 and 126 only.
			if (idPrograma == 146 || idPrograma == 126) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Program 126 gets three more entries, plus optional ones below.
			if (idPrograma == 126) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				// Same two-part test as for 111: the micro-feature must be active and more than
				// one branch office must exist.
				if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.TRANSFERENCIA_PEDIDOS)
						&& FilialRN.getInstance().buscarLista().size() > 1) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
				// CONFERENCIA adds five entries for 126, one more than it adds for 111.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA)) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
			}
			// Program 103 gets exactly three extra entries and no per-program optional ones.
			if (idPrograma == 103) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Program 146 gets four more entries here.
			if (idPrograma == 146) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				// When running on the web the && stops before isMEI, so sessao.getFilial() is
				// dereferenced only outside the web.
				if (!UnicoSistema.isWeb() && LicencaManager.getInstance().isMEI(sessao.getFilial().getCnpj())) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
			}
			// Program 102 gets two entries, plus four more under CONFERENCIA.
			if (idPrograma == 102) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA)) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
			}
			// From here the tail applies to all five programs of the branch again; EDI adds one
			// entry to each.
			if (ModuloManager.getInstance().isAtivo(Modulo.EDI)) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// The three item entries are appended in the middle of the tail. The merged list keeps
			// this order, so moving the call changes where those actions appear.
			retorno.addAll(getPermissaoAcaoDefaultItem(idPrograma));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// Three entries while LUCRO_BRUTO_PEDIDOS is active. With every flag off, 103 totals
			// 7+3+3+2 = 15 entries.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LUCRO_BRUTO_PEDIDOS)) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// A final block for 126 only, after the shared tail.
			if (idPrograma == 126) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				// ECOMMERCE adds five entries here.
				if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE)) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
				// One entry when either module is on. With ECOMMERCE on, this and the block above
				// add six entries to 126.
				if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE) || ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
			}
		}else if (idPrograma == 104) {
			// Program 104 has six defaults, two entries, three item entries and four more: 15 in
			// all.
			retorno = getPermissaoAcaoDefault(idPrograma);
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.addAll(getPermissaoAcaoDefaultItem(idPrograma));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 202 || idPrograma == 203 || idPrograma == 208) {
			// Programs 202, 203 and 208 share this branch. Checks on the id interleave with the
			// shared entries, so each program keeps its own order.
			retorno = getPermissaoAcaoDefault(idPrograma);
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// One entry for 203 at this position.
			if (idPrograma == 203) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// The if/else gives 203 one entry here and both 202 and 208 two.
			if (idPrograma == 203) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			} else {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Thirteen unconditional entries for all three programs.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// Two entries for 203.
			if (idPrograma == 203) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Program 202 gets three fixed entries, two optional ones and one more fixed entry in
			// this block.
			if (idPrograma == 202) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				// One entry while ESTOQUE_TERCEIROS is active, only for 202.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_TERCEIROS)) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
				// One entry while the ETIQUETA module is active, only for 202.
				if (ModuloManager.getInstance().isAtivo(Modulo.ETIQUETA)) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
				// Unconditional for 202, placed after the two optional entries.
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Four entries for all three programs.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// The KIT feature adds one entry to each of the three programs.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.KIT)) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Two more entries for 203.
			if (idPrograma == 203) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Four entries shared by all three programs.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// Program 203 gets two fixed entries and one optional pricing entry.
			if (idPrograma == 203) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				// && binds tighter than ||, so the entry is added when PRECIFICAO is active, or
				// when running on the web with the PRECO module.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO)
						|| UnicoSistema.isWeb() && ModuloManager.getInstance().isAtivo(Modulo.PRECO)) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
			}
			// CONFERENCIA adds four entries to 202 and 203 and one more to 203; 208 gets nothing
			// from it.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA)) {
				// The inner test keeps 208 out of these four entries.
				if (idPrograma == 203 || idPrograma == 202) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
				// The fifth CONFERENCIA entry, for 203 only.
				if (idPrograma == 203) {
					retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
			}
			// Three entries shared by all three programs.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// GESTAO_CUSTO_PRECO adds one entry to each program.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Closing five entries. With every flag off, 208 totals 41 entries and 203 totals 47.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 216) {
			// Program 216 has the six defaults plus thirteen fixed entries, 19 in all.
			retorno = getPermissaoAcaoDefault(idPrograma);
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 602) {
			// Program 602 alters one of its default entries before appending its own.
			retorno = getPermissaoAcaoDefault(idPrograma);
			// The loop edits an entry in the list just built. getPermissaoAcaoDefault creates new
			// PermissaoAcao objects on every call, so no other program's list sees the change.
			for(PermissaoAcao acao : retorno) {
				// Matching is case-insensitive here, unlike the merge. If no default matches, no
				// description is changed and the branch carries on.
				if( acao.getIdAcao().equalsIgnoreCase(NfCancelamentoIPM.IiIIiiiiiiIiiI("")) ) {
					acao.setDescricao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
					// Only the first matching entry gets the new description.
					break;
				}
			}
			// Fourteen fixed entries follow the adjusted defaults.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// Item entries, then one last entry: 6+14+3+1 = 24 entries for 602.
			retorno.addAll(getPermissaoAcaoDefaultItem(idPrograma));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 702) {
			// Program 702 has six defaults, one entry, three item entries and eight more, 18 in
			// all.
			retorno = getPermissaoAcaoDefault(idPrograma);
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.addAll(getPermissaoAcaoDefaultItem(idPrograma));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 404) {
			// Program 404 uses no builder and offers exactly four entries.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "", TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 403 || idPrograma == 402) {
			// Programs 403 and 402 share the six defaults and a common tail; 402 adds its own
			// block first.
			retorno = getPermissaoAcaoDefault(idPrograma);
			// Eight fixed entries, three optional blocks and one closing entry are for 402 only.
			if (idPrograma == 402) {
				retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				// One entry while CARTA_COBRANCA is active.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTA_COBRANCA)) {
					retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
				// One entry while DESCONTO is active.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DESCONTO)) {
					retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
				// The COBRANCA_ESCRITURAL module adds two entries.
				if (ModuloManager.getInstance().isAtivo(Modulo.COBRANCA_ESCRITURAL)) {
					retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
					retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				}
				// Unconditional for 402, after its optional entries.
				retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// The LANCA_DESCONTO_ACRESCIMO_FINANCEIRO micro-feature adds two entries to both
			// programs.
			if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.LANCA_DESCONTO_ACRESCIMO_FINANCEIRO)) {
				retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "", TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "", TipoPermissaoAcao.ACESSO_NEGADO));
			}
			// Seven shared closing entries. With every flag off, 403 has 13 entries and 402 has
			// 22.
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 905) {
			// Program 905 has eight entries of its own and no defaults.
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "", TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 1318) {
			// Program 1318 has five entries of its own and no defaults.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 1314) {
			// Program 1314 has twelve fixed entries and no defaults.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// The session and its branch office are dereferenced with no guard, so this program
			// needs both to be non-null. A licensed online quotation adds two entries, for 14 in
			// all.
			if (LicencaManager.getInstance().possuiLicencaCotacaoOnline(sessao.getFilial().getCnpj())) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
		}else if (idPrograma == 703) {
			// Program 703 is the defaults, the item entries and two more, 11 in all.
			retorno = getPermissaoAcaoDefault(idPrograma);
			retorno.addAll(getPermissaoAcaoDefaultItem(idPrograma));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 802) {
			// Program 802 starts from the item entries instead of the six defaults, then adds
			// five: eight entries.
			retorno.addAll(getPermissaoAcaoDefaultItem(idPrograma));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 830) {
			// Program 830 uses the six defaults plus the five entries of
			// getPermissoesOrdemProducao, 11 in all.
			retorno = getPermissaoAcaoDefault(idPrograma);
			retorno.addAll(getPermissoesOrdemProducao(idPrograma));
		}else if (idPrograma == 804 || UnicoSistema.isWeb() && idPrograma == 1511) {
			retorno = getPermissaoAcaoDefault(idPrograma);
			retorno.addAll(getPermissaoAcaoDefaultItem(idPrograma));
		}else if (idPrograma == 808) {
			// Program 808 is six defaults, four entries and three item entries: 13.
			retorno = getPermissaoAcaoDefault(idPrograma);
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.addAll(getPermissaoAcaoDefaultItem(idPrograma));
		}else if (idPrograma == 906) {
			// Program 906 is six defaults, three entries and three item entries: 12.
			retorno = getPermissaoAcaoDefault(idPrograma);
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.addAll(getPermissaoAcaoDefaultItem(idPrograma));
		}else if (idPrograma == 907) {
			// Program 907 has five entries of its own.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 422) {
			// Program 422 has seven entries of its own.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 420) {
			// Program 420 has six entries of its own, all denied.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 421) {
			// Program 421 offers a single entry.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 1316) {
			// Program 1316 has six entries of its own.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 312) {
			// Program 312 has ten entries of its own and no defaults.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "", TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 307) {
			// Program 307 has three entries, or four while ESTORNAR_AJUSTE_ESTOQUE is active. The
			// optional one sits second in the order.
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "", TipoPermissaoAcao.ACESSO_NEGADO));
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTORNAR_AJUSTE_ESTOQUE)) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 1488) {
			// Program 1488 is the six defaults plus one entry, and one more under the same feature
			// as program 307.
			retorno = getPermissaoAcaoDefault(idPrograma);
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTORNAR_AJUSTE_ESTOQUE)) {
				retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			}
		}else if (idPrograma == 1321) {
			// Program 1321 has three entries of its own.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 130) {
			// Program 130 is the six defaults plus ten entries, 16 in all.
			retorno = getPermissaoAcaoDefault(idPrograma);
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 437) {
			// Program 437 has six entries of its own.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 20) {
			// Program 20 has four entries of its own.
			retorno.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "", TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 140) {
			// Program 140 offers a single denied entry.
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 105) {
			// Program 105 also offers a single denied entry.
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 215) {
			// Program 215 has four entries of its own.
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 1453) {
			// Program 1453 has fourteen entries of its own and no defaults.
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 18) {
			// addAll onto the empty list matches assigning the defaults; program 18 ends with
			// seven entries.
			retorno.addAll(getPermissaoAcaoDefault(idPrograma));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 1100001) {
			// Program 1100001 is the six defaults plus fifteen entries, 21 in all.
			retorno.addAll(getPermissaoAcaoDefault(idPrograma));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 317) {
			// Program 317 is the six defaults plus thirteen entries, 19 in all.
			retorno.addAll(getPermissaoAcaoDefault(idPrograma));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 1000032) {
			// Program 1000032 is the six defaults, one entry, and possibly one more from
			// permissaoBotaoAlterarMP.
			retorno.addAll(getPermissaoAcaoDefault(idPrograma));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
			// The helper appends to retorno in place, so it must run after the list is filled.
			permissaoBotaoAlterarMP(retorno, idPrograma);
		}else if (idPrograma == 1000035) {
			// Program 1000035 is the six defaults plus, on a Plus licence, the entry from
			// permissaoBotaoAlterarMP.
			retorno.addAll(getPermissaoAcaoDefault(idPrograma));
			permissaoBotaoAlterarMP(retorno, idPrograma);
		}else if (idPrograma == 612) {
			// Program 612 gets the six allowed defaults, so a profile without stored rows for it
			// is allowed every action after the merge.
			retorno = getPermissaoAcaoDefaultLiberado(idPrograma);
		}else if (idPrograma == 1000085) {
			// Program 1000085 also gets just the six allowed defaults.
			retorno = getPermissaoAcaoDefaultLiberado(idPrograma);
		}else if (idPrograma == 1000033) {
			// Program 1000033 gets the six allowed defaults plus one denied entry, seven in all.
			retorno = getPermissaoAcaoDefaultLiberado(idPrograma);
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		}else if (idPrograma == 1486) {
			// Program 1486 also gets only the six allowed defaults.
			retorno = getPermissaoAcaoDefaultLiberado(idPrograma);
		}else if (idPrograma == 1343) {
			// Program 1343 has three entries that start as allowed and no builder list.
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
			retorno.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
		}else{
			// Any id that is not excluded and not named in a test above gets the six denied
			// defaults.
			retorno = getPermissaoAcaoDefault(idPrograma);
		}

		// Each branch builds its own list, so the caller receives a new list on every call and may
		// change it freely.
		return retorno;
	}


	/**
	 * Appends to the list it is given rather than returning a new one, so callers pass the list
	 * they are still building.
	 */
	private void permissaoBotaoAlterarMP(List<PermissaoAcao> listaPermissaoAcaoDefault, int idPrograma) {
		// Only a Plus licence from LicencaManager adds the entry. Without it the list is left
		// exactly as passed in.
		if(LicencaManager.getInstance().isPlus()){
			// The entry starts as ACESSO_NEGADO like most optional entries, so a profile must
			// store a row to allow it.
			listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
					NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
					TipoPermissaoAcao.ACESSO_NEGADO));
		}
	}

	/**
	 * Simula a lista de permissão para a tela.
	 * @param idPrograma id do programa
	 * @return lista default de permissões de ação.
	 */
	private List<PermissaoAcao> getPermissaoAcaoDefault(int idPrograma) {
		// Six entries, all ACESSO_NEGADO, in a new list with new objects on each call. Callers may
		// append to the list or edit its entries, as the 602 branch does, without touching other
		// calls.
		List<PermissaoAcao> listaPermissaoAcaoDefault = new ArrayList<PermissaoAcao>();

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "",
				TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
				ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
				ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
				ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
				ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
				ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		// The list is handed back without any copy because nothing else refers to it.
		return listaPermissaoAcaoDefault;
	}
	
	/**
	 * Simula a lista de permissão para a tela.
	 * @param idPrograma id do programa
	 * @return lista default de permissões de ação.
	 */
	private List<PermissaoAcao> getPermissaoAcaoDefaultLiberado(int idPrograma) {
		// Same six-entry shape as getPermissaoAcaoDefault, but every entry starts as
		// ACESSO_LIBERADO. After the merge, actions without a stored row are allowed.
		List<PermissaoAcao> listaPermissaoAcaoDefault = new ArrayList<PermissaoAcao>();
		
		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "",
				TipoPermissaoAcao.ACESSO_LIBERADO));
		
		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
		
		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
		
		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
		
		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
		
		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_LIBERADO));
		
		// A new list on every call, so the branches that assign it may append to it, as 1000033
		// does.
		return listaPermissaoAcaoDefault;
	}
	
	/**
	 * Simula a lista de permissão para a tela.
	 * @param idPrograma id do programa
	 * @return lista default de permissões de ação.
	 */
	private List<PermissaoAcao> getPermissaoAcaoDefaultItem(int idPrograma) {
		// Three ACESSO_NEGADO entries added by several branches after, or in place of, the six
		// defaults; a new list is built for every call.
		List<PermissaoAcao> listaPermissaoAcaoDefault = new ArrayList<PermissaoAcao>();

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		// Callers pass this list to addAll, so it is copied into their list and not kept.
		return listaPermissaoAcaoDefault;
	}

	/**
	 * Unlike the other builders this one is public. Within this class only the 830 branch uses it,
	 * after the six defaults.
	 */
	public List<PermissaoAcao> getPermissoesOrdemProducao(int idPrograma) {
		// Five ACESSO_NEGADO entries in a new list per call.
		List<PermissaoAcao> listaPermissaoAcaoDefault = new ArrayList<PermissaoAcao>();

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));

		listaPermissaoAcaoDefault.add(new PermissaoAcao(idPrograma, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""),
				NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoPermissaoAcao.ACESSO_NEGADO));
		return listaPermissaoAcaoDefault;
	}	

	private boolean isProgramaSemPremissaoAcaoCadastrada(int idPrograma) {
		// Both bounds are exclusive: 5000 and 6000 are not excluded, while 5001 to 5999 are.
		if (idPrograma > 5000 && idPrograma < 6000) {
			return true;
		} else if (idPrograma > 500 && idPrograma < 600) {
			return true;
		} else if (idPrograma == 912 || idPrograma == 903 || idPrograma == 917 || idPrograma == 914 ||
				idPrograma == 427 || idPrograma == 428 || idPrograma == 423 || idPrograma == 144 || idPrograma == 1000049) {
			// Nine single ids outside the two ranges are also excluded.
			return true;
		}
		// Any other id goes on to the branch chain in getPermissaoAcaoDefaultPorJanela.
		return false;
	}

	/**
	 * Get instance of Regra de negocio
	 * @return PermissaoAcaoCommonRN
	 */
	public static PermissaoAcaoCommonRN getInstance() {
		// The instance comes from PoolRegraNegocio, looked up by this class, rather than from a
		// constructor call here. Whether it is shared is up to the pool.
		return PoolRegraNegocio.getInstance().getRegraNegocio(PermissaoAcaoCommonRN.class);
	}
}
