/*
 * Adds a print-model choice to the notification window. Subclasses name the model type,
 * carregarComboModelo fills the model combo and preselects the user's saved choice, and
 * depoisEnviar saves the model used so the next load selects it again. A null model type turns
 * both steps off.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.PreferenciaUsuarioModeloImpressao;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoRN;
import br.telnerio.commons.domain.regranegocio.PreferenciaUsuarioModeloImpressaoRN;

import java.util.List;

/**
 * Envio de notificação (e-mail / WhatsApp) com o documento gerado por um modelo de impressão.
 */
public abstract class JanelaEnviarNotificacaoModeloImpressao extends JanelaEnviarNotificacao {

	public static final long serialVersionUID = 1L;

	public JanelaEnviarNotificacaoModeloImpressao(TipoNotificacao tipoNotificacao) {
		super(tipoNotificacao);
	}

	/**
	 * @return tipo dos modelos de impressão oferecidos; null quando não usa modelo
	 */
	public abstract TipoModelo getTipoModelo();

	/**
	 * Carrega os modelos de impressão do tipo, selecionando o preferido do usuário.
	 */
	protected void carregarComboModelo() {
		if (this.getTipoModelo() != null) {
			// Only models marked for e-mail use are offered, that is, those whose form is EMAIL or
			// IMPRESSAO_EMAIL.
			List<ModeloImpressaoCabecalho> listaModelos =
					ModeloImpressaoCabecalhoRN.getInstance().buscarListaPorTipoModelo(Contexto.getInstance().getSessao(), this.getTipoModelo(),
							FormaUtilizacaoModeloImpressao.EMAIL, FormaUtilizacaoModeloImpressao.IMPRESSAO_EMAIL);

			// The combo is cleared first so that repeated loads replace the entries instead of
			// adding to them.
			getComboModelo().removeAllItems();
			getComboModelo().add(listaModelos);

			if (getComboModelo().getItemCount() > 0) {
				PreferenciaUsuarioModeloImpressao preferencia =
						PreferenciaUsuarioModeloImpressaoRN.getInstance().buscarPorIdUsuarioTipoImpressao(this.getTipoModelo(),
								FormaUtilizacaoModeloImpressao.EMAIL, Contexto.getInstance().getUsuario().getId());
				// A null or zero preferred id skips the model lookup entirely.
				if (preferencia != null && !Util.longNullOuZero(preferencia.getIdModeloImpressao())) {
					ModeloImpressaoCabecalho modelo =
							ModeloImpressaoCabecalhoRN.getInstance().buscarPorId(preferencia.getIdModeloImpressao());
					if (modelo != null) {
						getComboModelo().setSelectedItem(modelo);
					}
				}
				// Fallback for when no entry ended up selected, either because there was no
				// preference or because the preferred model was not matched among the loaded ones:
				// the first model is chosen.
				if (getComboModelo().getSelectedIndex() < 0) {
					getComboModelo().setSelectedIndex(0);
				}
			}
		}
	}

	@Override
	protected void depoisEnviar() throws UnicoMensagemUsuarioException {
		// The base step runs first, and the preference is saved only if it returns without
		// throwing.
		super.depoisEnviar();
		// instanceof also rules out a null value, so nothing is saved when no model is selected.
		if (this.getTipoModelo() != null && getComboModelo().getValor() instanceof ModeloImpressaoCabecalho) {
			ModeloImpressaoCabecalho modelo = (ModeloImpressaoCabecalho) getComboModelo().getValor();
			PreferenciaUsuarioModeloImpressaoRN.getInstance().gravarPreferencia(Contexto.getInstance().getSessao(),
					this.getTipoModelo(), FormaUtilizacaoModeloImpressao.EMAIL, modelo.getId(), null);
		}
	}
}
