/*
 * Adds one extra tab to the electronic-document view. The tab holds a SAT serial field next to
 * parent-view fields: document number, access key, status, environment and authorization time.
 * Each field is placed with a width and a true flag. The serial field is built lazily on first
 * access.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

public class OperacaoSatView extends OperacaoDocumentoEletronicoView {

	/**
	 * Stays null until getTextSerieSat first runs, normally from adcionaOutrosCampos.
	 */
	private UnicoTextField textSerieSat;

	@Override
	public void adcionaOutrosCampos() {
		// All six fields go on this one form, which becomes a single tab at the end.
		UnicoForm form = new UnicoForm(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));

		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), getTextSerieSat(), 30, true);

		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), getTextNumeroDocumento(), 15, true);

		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), getTextChaveAcesso(), 50, true);

		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), getComboStatusNfce(), 30, true);

		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), getComboTipoAmbiente(), 30, true);

		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), getTextTempoAutorizacao(), 15, true);

		getTabs().add(ImpressaoOSUtil.IIiiIiiiiIIii(""), form, true);
	}

	/**
	 * Builds the field with 50 as its first argument on the first call, then returns that same
	 * instance on every later call.
	 */
	private UnicoTextField getTextSerieSat() {
		if (textSerieSat == null) {
			textSerieSat = new UnicoTextField(50, JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}
		return textSerieSat;
	}
}
