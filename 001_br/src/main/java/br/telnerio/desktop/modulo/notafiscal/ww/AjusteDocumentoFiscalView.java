/*
 * Builds the edit form for an AjusteDocumentoFiscal with four inputs: a code, a description, an
 * E116 code and a TipoMovimentoContabil combo. Each input is created on first call to its public
 * getter and kept in a field, so the constructor's form and any later caller share one instance.
 * The code field is required and carries a validator that checks its length and then five single
 * characters, each against its own enum.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AjusteDocumentoFiscal;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.InfluenciaRecolhimento;
import br.telnerio.commons.domain.pojo.enuns.OrigemTributacao;
import br.telnerio.commons.domain.pojo.enuns.ReflexoApuracaoICMS;
import br.telnerio.commons.domain.pojo.enuns.ResponsabilidadeEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

public class AjusteDocumentoFiscalView extends UnicoFormPanel<AjusteDocumentoFiscal> {

	private UnicoTextField codigo;
	private UnicoTextField descricao;
	private UnicoTextField editCodigoE116;
	private UnicoEnumComboBox<TipoMovimentoContabil> comboTipoCalculo;

	public AjusteDocumentoFiscalView() {
		super();
		initComponent();
	}

	private void initComponent() {

		UnicoForm form = new UnicoForm();

		// The rows go in on-screen order code, description, E116, tipo; the int arguments evaluate
		// to 20, 80, 20 and 20, and every boolean argument in this method is true.
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getCodigo(), 0x34 & 0x5f, (2<<1) != 0);
		form.addFormComponente("", RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), getDescricao(), 0x5a & 0x75, (3 & 5) != 0);
		form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), getEditCodigoE116(), 0x15 & 0x7e, -(-1) != 0);
		form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), getComboTipoCalculo(), 0x56 & 0x3d, (2<<1) != 0);

		add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), form, 5 >> 2 != 0);

	}

	/**
	 * Lazily builds the code field once, marks it required and attaches the validator; later calls
	 * return the same field.
	 */
	public UnicoTextField getCodigo() {
		if (codigo == null) {

			codigo = new UnicoTextField(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			codigo.setObrigatorio(-(-1) != 0);
			// each position of the code must match the id of a known enum value
			codigo.addValidador((component, valor) -> {
				// Exactly 10 characters (0x5b & 0x2e) are required, and this check must run first:
				// the substring calls below reach index 7 and would throw
				// StringIndexOutOfBoundsException on shorter input.
				if (valor.length() != (0x5b & 0x2e)) {
					throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii("") //$NON-NLS-1$
					);
				}
				// Indexes 2 to 6 are each read as one character; for "AB12345XYZ" the checks see
				// '1', '2', '3', '4' and '5' in turn, while indexes 0, 1, 7, 8 and 9 are not
				// checked here.
				String substring = valor.substring(5 >> 1, -(-3));
				// A null lookup means no enum value has that id, so the input is rejected with a
				// message that includes the bad character; the checks stop at the first failure,
				// so only one position is reported per attempt.
				if (EnumUtils.getPorId(ReflexoApuracaoICMS.class, substring) == null) {
					throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
							TecladoVirtualUnicoManager.IIiiIiiiiIIii("") + substring
									+ RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
				}
				substring = valor.substring(-(-3), -(-4));
				if (EnumUtils.getPorId(TipoApuracao.class, substring) == null) {
					throw new UnicoMensagemUsuarioException(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
							RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("") + substring
									+ TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
				}

				substring = valor.substring(2 << 1, -(-5));
				if (EnumUtils.getPorId(ResponsabilidadeEnum.class, substring) == null) {
					throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
							TecladoVirtualUnicoManager.IIiiIiiiiIIii("") + substring
									+ RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
				}

				// 0x17 & 0x6e is 6, so this reads index 5 alone.
				substring = valor.substring(-(-5), 0x17 & 0x6e);
				if (EnumUtils.getPorId(InfluenciaRecolhimento.class, substring) == null) {
					throw new UnicoMensagemUsuarioException(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
							RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("") + substring
									+ TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
				}
				// 0xe & 0x77 is 6 and 0x7f & 7 is 7, so this reads index 6 alone.
				substring = valor.substring(0xe & 0x77, 0x7f & 7);
				if (EnumUtils.getPorId(OrigemTributacao.class, substring) == null) {
					throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
							TecladoVirtualUnicoManager.IIiiIiiiiIIii("") + substring
									+ RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
				}
			});

		}
		return codigo;
	}

	/**
	 * Unlike the code field, the E116 field is neither required nor validated.
	 */
	public UnicoTextField getEditCodigoE116() {
		if (editCodigoE116 == null) {
			editCodigoE116 = new UnicoTextField(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		}
		return editCodigoE116;
	}

	public UnicoTextField getDescricao() {
		if (descricao == null) {
			descricao = new UnicoTextField(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			descricao.setObrigatorio(-(-1) != 0);
		}
		return descricao;
	}

	@SuppressWarnings("boxing")
	public UnicoEnumComboBox<TipoMovimentoContabil> getComboTipoCalculo() {
		if (comboTipoCalculo == null) {
			comboTipoCalculo = new UnicoEnumComboBox<TipoMovimentoContabil>(TipoMovimentoContabil.class, TecladoVirtualUnicoManager.IIiiIiiiiIIii("")); //$NON-NLS-1$
			// 5 >> 3 is 0, so a null entry is placed first in the list, letting the tipo be left
			// empty.
			comboTipoCalculo.insertItemAt(null, 5 >> 3);
		}
		return comboTipoCalculo;
	}

}
