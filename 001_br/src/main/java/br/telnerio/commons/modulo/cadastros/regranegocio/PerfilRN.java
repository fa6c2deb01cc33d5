/*
 * Builds the editable permission tree for an access profile and saves it back, and checks whether
 * a profile may use the web at a given date and time. getPerfilEdicao walks the flat menu list
 * from UnicoMenu, adding a node per released menu item and, under each program, its actions;
 * incluiFilhos recurses through submenus. gravar opens a transaction, saves the profile, its
 * branch links and the edited tree through gravarFilho, then commits. validarHorarioAcessoWeb
 * picks the weekday's flag and hour range and hands them to isHoraValida.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.ItemMenu;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoMenu;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.TreeNode;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Perfil;
import br.telnerio.commons.domain.pojo.PerfilEdicao;
import br.telnerio.commons.domain.pojo.PerfilFilial;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.Permissao;
import br.telnerio.commons.domain.pojo.PermissaoAcao;
import br.telnerio.commons.domain.pojo.PermissaoDashBoardEdicao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.regranegocio.PerfilCommonRN;
import br.telnerio.commons.domain.regranegocio.PermissaoDashBoardCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.PerfilDAO;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

public class PerfilRN extends PerfilCommonRN {
	/**
	 * Hands the base class a new PerfilDAO, which getDao later casts back to reach the queries
	 * specific to this module.
	 */
	public PerfilRN() {
		super(new PerfilDAO());
	}

	/**
	 * Returns the instance held by PoolRegraNegocio rather than a new object, so gravar and
	 * callers share it.
	 */
	public static PerfilRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PerfilRN.class);
	}

	/**
	 * Roots are the type 0 items released with a null session, while deeper items are checked
	 * against the given session in incluiFilhos. The last PerfilItemEdicao argument is true only
	 * when idPerfil is null.
	 */
	public PerfilEdicao getPerfilEdicao(final Long idPerfil, final Sessao sessao) {
		final PerfilEdicao edicao = new PerfilEdicao();
		final List<ItemMenu> listaMenu = UnicoMenu.getInstance().getListaMenu();
		for (int i = 0; i < listaMenu.size(); i++) {
			final ItemMenu itemMenu = listaMenu.get(i);
			if (itemMenu.getTipo() == 0 && itemMenu.isItemMenuLiberado(null)) {
				incluiFilhos(idPerfil, edicao, listaMenu,
					itemMenu,
					edicao.addRoot(new PerfilItemEdicao(itemMenu.getId(),
												itemMenu.getNome(),
												getPermissao(idPerfil,
														itemMenu.getId()), PerfilItemEdicao.TipoItem.PROGRAMA_MENU, null, idPerfil == null)),sessao);
			}
		}
		return edicao;
	}

	/**
	 * Defaults to ACESSO_NEGADO, so a profile not yet saved, or a program with no stored Permissao
	 * row, shows as denied.
	 */
	private TipoPermissao getPermissao(final Long idPerfil, final int idPrograma) {
		TipoPermissao permissao = TipoPermissao.ACESSO_NEGADO;
		if (idPerfil != null) {
			final Permissao vo = PermissaoRN.getInstance().buscarPorIdPerfilPrograma(idPerfil, idPrograma);
			if (vo != null) {
				permissao = vo.getPermissao();
			}
		}
		return permissao;
	}

	/**
	 * Scans the whole menu list on every call and keeps the items whose parent id equals pai's id,
	 * so each level costs a full pass.
	 */
	private void incluiFilhos(final Long idPerfil, final PerfilEdicao edicao, final List<ItemMenu> listaMenu,
			final ItemMenu pai, final TreeNode<PerfilItemEdicao> rootItem, final Sessao sessao) {
		for (int i = 0; i < listaMenu.size(); i++) {
			final ItemMenu itemMenu = listaMenu.get(i);
			if (itemMenu.getIdPai() != pai.getId()) {
				continue;
			}
			// The item with id 19 is left out of the tree, along with anything beneath it.
			if (itemMenu.getId() == 19) {
				continue;
			}
			final PerfilItemEdicao itemEdicao = new PerfilItemEdicao(itemMenu.getId(),itemMenu.getNome(),
					getPermissao(idPerfil,itemMenu.getId()), PerfilItemEdicao.TipoItem.PROGRAMA_MENU, null, idPerfil == null);
			// Type 2 items become nodes that may carry action children, while type 1 items are
			// recursed into. Items of any other type are dropped.
			if (itemMenu.getTipo() == 2) {
				if (itemMenu.isItemMenuLiberado(sessao)) {
					final TreeNode<PerfilItemEdicao> filho = edicao.addChild(rootItem, itemEdicao);
					// Action nodes are added only when the PERMISSAO_ACAO feature is on and the
					// item's icon is not the print icon.
					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PERMISSAO_ACAO) &&
								!(itemMenu.getIcone() != null && itemMenu.getIcone().equals(IconesFactory.CommandBarMenu.IMPRESSAO))){
						for (final PermissaoAcao acao : PermissaoAcaoRN.getInstance()
								.buscarListaPermissaoAcaoPorIdPerfilIdPrograma(sessao,idPerfil,filho.get().getPrograma())) {
							final PerfilItemEdicao itemEdicaoAcao = new PerfilItemEdicao(filho.get().getPrograma(),
									acao.getDescricao(), null, PerfilItemEdicao.TipoItem.ACAO, acao, idPerfil == null);
							edicao.addChild(filho, itemEdicaoAcao);
						}
					}
				}
			} else if (itemMenu.getTipo() == 1) {
				if (itemMenu.isItemMenuLiberado(sessao)) {
					incluiFilhos(idPerfil, edicao, listaMenu, itemMenu, edicao.addChild(rootItem, itemEdicao), sessao);
				}
			}
		}
	}

	/**
	 * Throws before the transaction opens if the name is null or empty. With clonar true, or with
	 * no idPerfil, a new profile is inserted and its new id is returned. Otherwise the existing
	 * row is renamed, or rebuilt from idPerfil if none is found. Any exception leaves the method
	 * before the commit.
	 */
	public Long gravar(final Sessao sessao, final Long idPerfil, final String nome, final PerfilEdicao edicao,
					   final List<Long> idFiliais, final boolean clonar) throws UnicoMensagemUsuarioException {
		Long idDb = idPerfil;
		if (Util.stringNullOrEmpty(nome)) {
			throw new UnicoMensagemUsuarioException(Evento204207.IiIIiiiiiiIiiI(""),
					FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		}
		ConnectionSql.inicioTransacao();
		Long idDbDashboard = null;
		Perfil perfil;
		if (idPerfil != null && !clonar) {
			perfil = PerfilRN.getInstance().buscarPorId(idPerfil);
			if (perfil == null) {
				perfil = new Perfil(idPerfil, nome);
			}
			perfil.setNome(nome);
			PerfilRN.getInstance().alterar(perfil, sessao);
		} else {
			// Keeps the source profile id so that, when cloning, its dashboard permissions can be
			// read after idDb has been replaced by the new profile's id.
			idDbDashboard = idDb;
			perfil = new Perfil(null, nome);
			idDb = PerfilRN.getInstance().incluir(perfil, sessao);
		}
		// A null list leaves the branch links untouched, while an empty list deletes them all and
		// adds none.
		if (idFiliais != null) {
			PerfilFilialRN.getInstance().excluirByPerfil(sessao, idDb);
			for (final Long longaux : idFiliais) {
				final PerfilFilial filial = new PerfilFilial(longaux, idDb);
				PerfilFilialRN.getInstance().incluir(filial, sessao);
			}
		}
		// Writes from the root's children down, so the root node itself is never saved.
		gravarFilho(sessao, idDb, edicao.getRoot(), clonar);
		// The dashboard rights are copied from the source profile only when cloning and only if a
		// DASHBOARD license is present.
		if (clonar && LicencaManager.getInstance().contemLicenca(ProdutoLicenca.DASHBOARD)){
			PermissaoDashBoardEdicao edicaoDash = PermissaoDashBoardCommonRN.getInstance().getPerfilEdicao(idDbDashboard);
			PermissaoDashBoardCommonRN.getInstance().gravar(sessao, idDb, edicaoDash, true);
		}
		ConnectionSql.commit();
		return idDb;
	}

	/**
	 * Saves a node only if it was edited or a clone is being made, but always recurses into its
	 * children, so an edited child under an untouched parent is still written.
	 */
	private void gravarFilho(final Sessao sessao, final Long idPerfil, final TreeNode<PerfilItemEdicao> rootItem,
			final boolean clonar) throws UnicoMensagemUsuarioException {
		final TreeNode<PerfilItemEdicao>[] childs = rootItem.children();
		for (int i = 0; i < childs.length; i++) {
			final TreeNode<PerfilItemEdicao> nodeChild = childs[i];
			// When cloning, every node counts as new data for the new profile, even unchanged
			// ones.
			final boolean inclui = nodeChild.get().isAlterado() || clonar;
			if (inclui) {
				final PerfilItemEdicao filho = nodeChild.get();
				if (filho.getTipo() == PerfilItemEdicao.TipoItem.PROGRAMA_MENU) {
					Permissao permissao = PermissaoRN.getInstance().buscarPorIdPerfilPrograma(idPerfil,
							filho.getPrograma());
					if (permissao == null) {
						permissao = new Permissao();
						permissao.setIdperfil(idPerfil);
						permissao.setPermissao(filho.getPermissao());
						permissao.setPrograma(filho.getPrograma());
						PermissaoRN.getInstance().incluir(permissao, sessao);
					} else {
						permissao.setPermissao(filho.getPermissao());
						PermissaoRN.getInstance().alterar(permissao, sessao);
					}
				} else {
					// Action rows are keyed by profile, program and action id. When none exists,
					// the tree's own PermissaoAcao object gets the profile id and is inserted.
					PermissaoAcao permAcao = PermissaoAcaoRN.getInstance()
							.buscarPorIdPerfilIdProgramaIdAcao(idPerfil,filho.getPrograma(), filho.getPermissaoAcao().getIdAcao());
					if (permAcao == null) {
						permAcao = filho.getPermissaoAcao();
						permAcao.setIdPerfil(idPerfil);
						PermissaoAcaoRN.getInstance().incluir(permAcao, sessao);
					} else {
						permAcao.setPermissao(filho.getTipoPermissaoAcao());
						PermissaoAcaoRN.getInstance().alterar(permAcao, sessao);
					}
				}
			}
			if (nodeChild.hasChildren()) {
				gravarFilho(sessao, idPerfil, nodeChild, clonar);
			}
		}
	}

	/**
	 * Returns false when the weekday's flag is off, and otherwise whatever isHoraValida returns
	 * for that day's start and end strings.
	 */
	public boolean validarHorarioAcessoWeb(final Perfil perfil , final LocalDateTime dataHoraAtual){
		boolean validacao = false;

		if (dataHoraAtual.getDayOfWeek().equals(DayOfWeek.SUNDAY)){
			if (perfil.isDomingo()){
				validacao = isHoraValida(perfil.getHoraInicialDomingo(), perfil.getHoraFinalDomingo(), dataHoraAtual);
			}
		}else if (dataHoraAtual.getDayOfWeek().equals(DayOfWeek.MONDAY)){
			if (perfil.isSegunda()){
				validacao = isHoraValida(perfil.getHoraInicialSegunda(), perfil.getHoraFinalSegunda(), dataHoraAtual);
			}
		}else if (dataHoraAtual.getDayOfWeek().equals(DayOfWeek.TUESDAY)){
			if (perfil.isTerca()){
				validacao = isHoraValida(perfil.getHoraInicialTerca(), perfil.getHoraFinalTerca(), dataHoraAtual);
			}
		}else if (dataHoraAtual.getDayOfWeek().equals(DayOfWeek.WEDNESDAY)){
			if (perfil.isQuarta()){
				validacao = isHoraValida(perfil.getHoraInicialQuarta(), perfil.getHoraFinalQuarta(), dataHoraAtual);
			}
		}else if (dataHoraAtual.getDayOfWeek().equals(DayOfWeek.THURSDAY)){
			if (perfil.isQuinta()){
				validacao = isHoraValida(perfil.getHoraInicialQuinta(), perfil.getHoraFinalQuinta(), dataHoraAtual);
			}
		}else if (dataHoraAtual.getDayOfWeek().equals(DayOfWeek.FRIDAY)){
			if (perfil.isSexta()){
				validacao = isHoraValida(perfil.getHoraInicialSexta(), perfil.getHoraFinalSexta(), dataHoraAtual);
			}
		}else if (dataHoraAtual.getDayOfWeek().equals(DayOfWeek.SATURDAY)){
			if (perfil.isSabado()){
				validacao = isHoraValida(perfil.getHoraInicialSabado(), perfil.getHoraFinalSabado(), dataHoraAtual);
			}
		}

		return validacao;
	}

	/**
	 * Splits each string on a separator and parses part 0 as the hour and part 1 as the minute. A
	 * missing part or non-numeric text throws. Both bounds are inclusive. A range that crosses
	 * midnight never passes: with a start of 22 and an end of 2, at 23 the start check holds but
	 * the end check fails.
	 */
	private boolean isHoraValida(String horaInicial, String horaFinal, LocalDateTime dataHoraAtual){
		Boolean horaValida = true;
		String[] horaInicialArr = horaInicial.split(Evento204207.IiIIiiiiiiIiiI(""));
		String[] horaFinalArr = horaFinal.split(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		LocalTime horaInicialLocalTime = DataHoraFactory.getDataHora().withHour(Integer.parseInt(horaInicialArr[0])).withMinute(Integer.parseInt(horaInicialArr[1])).toLocalTime();
		LocalTime horaFinalLocalTime = DataHoraFactory.getDataHora().withHour(Integer.parseInt(horaFinalArr[0])).withMinute(Integer.parseInt(horaFinalArr[1])).toLocalTime();
		LocalTime horaAtual = dataHoraAtual.toLocalTime();
		if (horaAtual.compareTo(horaInicialLocalTime)>=0 && horaAtual.compareTo(horaFinalLocalTime)<=0){
			horaValida = true;
		}else {
			horaValida = false;
		}
		return horaValida;
	}

	/**
	 * Delegates straight to PerfilDAO and returns its id.
	 */
	public Long buscarPerfilUsuarioTecnico(){
		return this.getDao().buscarPerfilUsuarioTecnico();
	}

	@Override
	public PerfilDAO getDao() {
		return (PerfilDAO) super.getDao();
	}
}
