/*
 * Manages the application's open windows as documents in the main window's document pane, keeping
 * a static registry of them keyed by id. addDocument checks the licence, builds a
 * DocumentComponent through createDocument, registers the window and then opens and activates it
 * in the pane. Listeners attached in createDocument keep each window's last focused component up
 * to date, restore focus when a document is activated again, and pick another document to activate
 * when one closes. The registry also records an insertion position for each id, which is used to
 * find a neighbouring window after a close.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.wiki.ProgramaArtigoWiki;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class TrabalharComFrame {
	/**
	 * Shared by every static method here; it holds the windows that are currently open, keyed by
	 * the same id the document pane uses as the document name.
	 */
	private static ListaJanela listaJanelas = new ListaJanela();

	private static DocumentComponent createDocument(final Container panel,
			String id, String titulo, final Component componenteDefault) {
		final String idDocumento = id;
		// The anonymous subclass sends the pane's refocus request to focoNoUltimoComponente, so
		// focus goes back to the component this class remembered for the window rather than the
		// component the pane tracked.
		DocumentComponent documento = new DocumentComponent(
				(JComponent) panel, idDocumento, titulo) {

			@Override
			public void refocusLastFocusedComponent() {
				focoNoUltimoComponente(this);
			}
		};

		documento.setIcon(IconesFactory
				.getImageIcon(IconesFactory.WindowImages.TRABALHARCOM));

		// Focus tracking is only wired for Janela panels; other containers get just the icon and
		// the lifecycle listener.
		if (panel instanceof Janela) {
			((Janela) panel).setUltimoComponenteComFoco(componenteDefault);

			documento.setDefaultFocusComponent(componenteDefault);

			UnicoFocusTracker focusTracker = new UnicoFocusTracker(panel);
			focusTracker.setFocusListener(new FocusAdapter() {

				@Override
				public void focusGained(FocusEvent event) {
					// JPanels are skipped so that only real input components are remembered as the
					// window's last focus. For transaction windows the form panel is told as well,
					// when it has one.
					if (panel instanceof Janela
							&& !(event.getComponent() instanceof JPanel)) {
						((Janela) panel).setUltimoComponenteComFoco(event
								.getComponent());

						if (panel instanceof JanelaTransacao) {
							if (((JanelaTransacao) panel).getFormPanel() != null) {
								((JanelaTransacao) panel).getFormPanel()
										.setUltimoComponentComFoco(
												event.getComponent());
							}
						}
					}
				}
			});
			((Janela) panel).setFocusTracker(focusTracker);

		}

		documento.addDocumentComponentListener(new DocumentComponentAdapter() {

			@Override
			public void documentComponentClosed(DocumentComponentEvent evento) {
				String name = evento.getDocumentComponent().getName();
				// Only registered windows are handled. The next document is activated before
				// removeDocument runs, because getJanelaMaisProxima needs the closing id's
				// position entry, which remove deletes. A child window hands focus back to its
				// parent; otherwise the neighbour by position is used.
				if (listaJanelas.getJanela(name) != null) {
					Janela janela = listaJanelas.getJanela(name);
					if (janela.getIdJanelaPai() != null) {
						activeDocument(janela.getIdJanelaPai());
					} else {
						activeDocument(listaJanelas.getJanelaMaisProxima(name));
					}

					removeDocument(evento.getDocumentComponent());
				}
			}

			@Override
			public void documentComponentActivated(DocumentComponentEvent event) {
				focoNoUltimoComponente(event.getDocumentComponent());
				Janela janela = listaJanelas.getJanela(event
						.getDocumentComponent().getName());
				if (janela != null) {
					ProgramaArtigoWiki.verificaArtigo(
							janela.getIdPrograma(), janela.getTitulo());
				}
			}

			@Override
			public void documentComponentDeactivated(DocumentComponentEvent evento) {
				// Stores the pane's last focused component on the window so that the next
				// activation can return focus to it.
				Component lastFocusedComponent = evento
						.getDocumentComponent()
						.getLastFocusedComponent();
				Janela janela = listaJanelas.getJanela(evento
						.getDocumentComponent().getName());
				if (janela != null) {
					janela.setUltimoComponenteComFoco(lastFocusedComponent);
				}
			}
		});

		return documento;
	}

	public static DocumentComponent addDocument(Janela janela)
			throws UnicoMensagemUsuarioException {
		final Janela janelaNova = janela;

		// If a document with this id is already open, nothing new is created: the existing one is
		// only brought to the front and returned.
		DocumentComponent documento = getDocument(janelaNova.getId());

		if (documento == null) {
			// The licence check runs before anything is built, so a UnicoMensagemUsuarioException
			// thrown here leaves no document or registry entry behind.
			LicencaView.getInstance().validarDataLicencaContraMaquina();

			Launcher.getLauncher().getJanelaPrincipal().atualizarLocalEstoqueTrabalhoInativado();

			documento = createDocument(janelaNova, janelaNova.getId(),
					janelaNova.getTitulo(), janelaNova.getComponenteDefault());

			// The window is registered before openDocument and setActiveDocument, so
			// documentComponentActivated can already find it by name and restore focus.
			listaJanelas.addJanela(janelaNova.getId(), janelaNova);

			janelaNova.eventoAoAbrirJanela();

			Launcher.getLauncher().getJanelaPrincipal().getDocumentPane()
					.openDocument(documento);
			Launcher.getLauncher().getJanelaPrincipal().getDocumentPane()
					.setActiveDocument(documento.getName(), false);

			// Component names are set only for top-level transaction windows, meaning those whose
			// parent id is null or empty.
			if (janelaNova instanceof JanelaTransacao
					&& (janelaNova.getIdJanelaPai() == null || janelaNova
							.getIdJanelaPai().isEmpty())) {
				((JanelaTransacao) janelaNova).setNomesToComponents();
			}

			janelaNova.eventoDepoisDeAbrirJanela();
		} else {
			return activeDocument(janelaNova.getId());
		}
		return documento;
	}

    public static Janela getJanelaAtiva(){
        // Looks up the registered window whose id matches the name of the pane's active document.
        // It expects a main window and an active document to exist.
        return TrabalharComFrame.getJanela(Launcher.getLauncher().getJanelaPrincipal().getDocumentPane().getActiveDocument().getName());
    }
    
	private static void focoNoUltimoComponente(DocumentComponent documento) {

		Janela janela = listaJanelas.getJanela(documento.getName());

		if (janela != null) {
			Component componente = janela.getUltimoComponenteComFoco();
			// Only focusable components are considered. If the remembered one is disabled or
			// hidden, focus moves to the component UtilDesktop gives as the next one. That call
			// casts to JComponent.
			if (componente != null && componente.isFocusable()) {
				if (componente.isEnabled() && componente.isVisible()) {
					UtilDesktop.setFocoNoComponente(componente);
				} else {
					Component proximo = UtilDesktop
							.getProximoComponente((JComponent) componente);

					if (proximo != null) {
						UtilDesktop.setFocoNoComponente(proximo);
					}
				}
			}
		}
	}

	public static DocumentComponent activeDocument(final String idAtivo) {
		DocumentComponent documento = null;
		// A null id, or an id with no open document, returns null and leaves the active document
		// as it is.
		if (idAtivo != null) {
			documento = getDocument(idAtivo);
			if (documento != null) {
				Launcher.getLauncher().getJanelaPrincipal().getDocumentPane()
						.setActiveDocument(idAtivo);
			}
		}
		return documento;
	}

	public static void setDocumentToForeground(Janela janela) {
		if (janela != null) {
			activeDocument(janela.getId());
		}
	}

	public static void removeDocument(String id) {
		// The registry entry is removed even when no document is open under this id. When the last
		// window goes, the help button is disabled.
		if (getDocument(id) != null) {
			Launcher.getLauncher().getJanelaPrincipal().getDocumentPane()
					.closeDocument(id);
		}
		listaJanelas.remove(id);

		if (listaJanelas.size() == 0) {
			ProgramaArtigoWiki.habilitaDesabilitaBotaoAjuda(false);
		}

	}

	public static void removeDocument(DocumentComponent documento) {
		// Unlike the String overload, a null document is ignored completely and the registry is
		// left unchanged.
		if (documento != null) {
			Launcher.getLauncher().getJanelaPrincipal().getDocumentPane()
					.closeDocument(documento.getName());
			listaJanelas.remove(documento.getName());

			if (listaJanelas.size() == 0) {
				ProgramaArtigoWiki.habilitaDesabilitaBotaoAjuda(false);
			}
		}
	}

	public static DocumentComponent getDocument(String id) {
		DocumentComponent documentComponent = null;
		// Returns null before the main window exists, so callers can use it during start-up.
		if (Launcher.getLauncher().getJanelaPrincipal() != null) {
			documentComponent = Launcher.getLauncher().getJanelaPrincipal()
					.getDocumentPane().getDocument(id);
		}
		return documentComponent;
	}

	public static int getQuantidadeJanelasAbertas() {
		return listaJanelas.size();
	}

	public static void removeTodasExceto(String idJanela) {
		// The keys are copied to an array first because remove changes the map while the loop
		// runs. Ids are compared case-insensitively, so an entry that differs only in case from
		// idJanela is kept.
		Object[] keys = listaJanelas.getJanelas().keySet().toArray();

		for (int i = 0; i < keys.length; i++) {
			String key = (String) keys[i];
			if (!key.equalsIgnoreCase(idJanela)) {
				listaJanelas.remove(key);
			}
		}

		Launcher.getLauncher().getJanelaPrincipal().getDocumentPane()
				.closeAllButThis(idJanela);
		activeDocument(idJanela);
	}

	public static void removeTodas() {
		Object[] keys = listaJanelas.getJanelas().keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			String key = (String) keys[i];
			listaJanelas.remove(key);
		}

		// The registry is cleared even when there is no launcher or main window, so only the pane
		// close depends on them.
		if (Launcher.getLauncher() != null
				&& Launcher.getLauncher().getJanelaPrincipal() != null) {

			Launcher.getLauncher().getJanelaPrincipal().getDocumentPane()
					.closeAll();
			
		} 
		ProgramaArtigoWiki.habilitaDesabilitaBotaoAjuda(false);
	}

	@SuppressWarnings("unchecked")
	public static <E> E getJanelaTrabalharCom(String id) {
		return (E) listaJanelas.getJanela(id);
	}

	public static List<Janela> getListaJanelaPorInstancia(Class classe) {
		List<Janela> lista = new ArrayList<Janela>();
		for (String key : listaJanelas.getJanelas().keySet()) {
			Janela janela = listaJanelas.getJanela(key);
			if (classe.isInstance(janela)) {
				lista.add(janela);
			}
		}
		return lista;
	}

	private static List<Janela> getJanelasFilhas(String idPai) {
		List<Janela> lista = new ArrayList<Janela>();
		for (String key : listaJanelas.getJanelas().keySet()) {
			Janela janela = listaJanelas.getJanela(key);
			// Children are matched by exact, case-sensitive equality of their parent id.
			if (janela != null && janela.getIdJanelaPai() != null
					&& janela.getIdJanelaPai().equals(idPai)) {
				lista.add(janela);
			}
		}
		return lista;
	}

	public static boolean temJanelaFilhaAberta(String id) {
		boolean possuiJanelaFilhaAberta = false;
		List<Janela> janelasFilhas = getJanelasFilhas(id);
		if (janelasFilhas.size() > 0) {
			possuiJanelaFilhaAberta = true;
		}
		return possuiJanelaFilhaAberta;
	}

	public static Janela getJanela(String id) {
		return listaJanelas.getJanela(id);
	}

	static void verificaSeTransacaoPrecisaSerSalva(Janela janela)
			throws UnicoMensagemUsuarioException {
		// Closing goes through Janela.fechar, which may throw UnicoMensagemUsuarioException to the
		// caller.
		if (janela != null) {
			janela.fechar();
		}
	}

	/**
	 * Holds two maps: janelas maps id to window, and posicao maps an ordered position to id for
	 * neighbour lookup.
	 */
	static class ListaJanela {
		private SortedMap<Integer, String> posicao = new TreeMap<Integer, String>();
		private Map<String, Janela> janelas = new HashMap<String, Janela>();

		Janela getJanela(String id) {
			return janelas.get(id);
		}

		void addJanela(String id, Janela janela) {
			janelas.put(id, janela);
			// The position key is the map size after the put. Adding A and then B gives {1=A,
			// 2=B}. An id that already has a position keeps its old one.
			if (!posicao.containsValue(id)) {
				posicao.put(janelas.size(), id);
			}

			// imprimir no log
			if (janela instanceof JanelaTransacao) {
				// Each window kind writes its own INFO entry, built from the title and program id
				// and, for transaction windows, the mode description.
				LogSistema.escreve(
						Log.INFO,
						Fontes.IIiiIiiiiIIii("")
								+ janela.getTitulo()
								+ ParametrosLF.IIiiIiiiiIIii("")
								+ janela.getIdPrograma() + Fontes.IIiiIiiiiIIii("")
								+ getDescricaoModo(((JanelaTransacao) janela)
										.getModo()));
			} else if (janela instanceof JanelaTrabalharCom) {
				LogSistema.escreve(Log.INFO, ParametrosLF.IIiiIiiiiIIii("")
						+ janela.getTitulo() + Fontes.IIiiIiiiiIIii("")
								+ janela.getIdPrograma() + ParametrosLF.IIiiIiiiiIIii(""));
			} else if (janela instanceof JanelaRelatorio) {
				LogSistema.escreve(Log.INFO, Fontes.IIiiIiiiiIIii("")
						+ janela.getTitulo() + ParametrosLF.IIiiIiiiiIIii("")
								+ janela.getIdPrograma() + Fontes.IIiiIiiiiIIii(""));
			} else {
				LogSistema.escreve(Log.INFO, ParametrosLF.IIiiIiiiiIIii("")
						+ janela.getTitulo() + Fontes.IIiiIiiiiIIii("")
								+ janela.getIdPrograma() + ParametrosLF.IIiiIiiiiIIii(""));
			}
		}

		public Map<String, Janela> getJanelas() {
			return janelas;
		}

		public void remove(String id) {
			// The position entry is matched case-insensitively. The loop breaks right after
			// posicao.remove, which is what keeps the removal from disturbing the live iterator.
			// The removed window is then released.
			Janela janela = janelas.remove(id);
			if (janela != null) {
				for (Iterator<Map.Entry<Integer, String>> iterator = posicao
						.entrySet().iterator(); iterator.hasNext();) {
					Map.Entry<Integer, String> entry = iterator.next();
					Integer key = entry.getKey();
					if (entry.getValue().equalsIgnoreCase(id)) {
						posicao.remove(key);
						break;
					}

				}

				// gerar log
				if (janela instanceof JanelaTransacao) {
					LogSistema.escreve(Log.INFO, Fontes.IIiiIiiiiIIii("")
							+ janela.getTitulo() + ParametrosLF.IIiiIiiiiIIii("")
									+ getDescricaoModo(((JanelaTransacao) janela)
											.getModo()));
				} else if (janela instanceof JanelaTrabalharCom) {
					LogSistema.escreve(Log.INFO, Fontes.IIiiIiiiiIIii("")
							+ janela.getTitulo());
				} else if (janela instanceof JanelaRelatorio) {
					LogSistema.escreve(Log.INFO, ParametrosLF.IIiiIiiiiIIii("")
							+ janela.getTitulo());
				} else {
					LogSistema.escreve(Log.INFO, Fontes.IIiiIiiiiIIii("")
							+ janela.getTitulo());
				}
				// libera a janela
				janela.liberarJanela();
				janela = null;
			}
		}

		private String getDescricaoModo(int modo) {
			// Modes 0 to 6 each map to a description. Any other value gives an empty string.
			switch (modo) {
			case 0:
				return ParametrosLF.IIiiIiiiiIIii("");
			case 1:
				return Fontes.IIiiIiiiiIIii("");
			case 2:
				return ParametrosLF.IIiiIiiiiIIii("");
			case 3:
				return ParametrosLF.IIiiIiiiiIIii("");
			case 4:
				return Fontes.IIiiIiiiiIIii("");
			case 5:
				return ParametrosLF.IIiiIiiiiIIii("");
			case 6:
				return Fontes.IIiiIiiiiIIii("");
			}
			return "";
		}

		String getJanelaMaisProxima(String id) {
			String posicaoJanela = null;
			Integer posicao2 = null;
			for (Iterator<Map.Entry<Integer, String>> iterator = posicao.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<Integer, String> entry = iterator.next();
				Integer key = entry.getKey();
				// Returns the id at the next position, or the previous one if there is none. With
				// {1=A, 2=B, 3=C}, id B gives C and id C gives B. An unknown id gives null.
				if (entry.getValue().equalsIgnoreCase(id)) {
					posicao2 = key;
					break;
				}
			}
			if ((posicao2 != null)
					&& (posicaoJanela = posicao.get(posicao2.intValue() + 1)) == null) {
				posicaoJanela = posicao.get(posicao2.intValue() - 1);
			}
			return posicaoJanela;
		}

		public int size() {
			return janelas.size();
		}
	}
}
