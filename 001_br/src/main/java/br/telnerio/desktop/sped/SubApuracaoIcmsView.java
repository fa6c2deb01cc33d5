/*
 * Edit form for a SubApuracaoIcms record, with a masked month/year date field, a number field for
 * the previous period's credit balance and a TipoApuracao combo. The fields are created lazily by
 * their getters. initComponent adds them to one UnicoForm in that order and puts the form on the
 * panel.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.domain.pojo.sped.SubApuracaoIcms;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;

public class SubApuracaoIcmsView extends UnicoFormPanel<SubApuracaoIcms> {

 private UnicoDateField txtAnoMes;
 private UnicoNumberField txtSaldoCredorPeriodoAnterior;
 private UnicoEnumComboBox<TipoApuracao> comboTipoApuracao;

 public SubApuracaoIcmsView() {
  this.initComponent();
 }

 private void initComponent() {
  UnicoForm form = new UnicoForm();

  // The flags are computed as follows: 5>>2 is 1, 3&5 is 1 and 3>>1 is 1, so each is non-zero and
  // the argument is true.
  form
    .addFormComponente(FilialItem.decodificar(""),
      ActionVerificaSaldoEstoqueComVariacao
        .decodificar(""), getTxtAnoMes(), 10,
      5 >> 2 != 0);
  form.addFormComponente(FilialItem.decodificar(""),
    ActionVerificaSaldoEstoqueComVariacao.decodificar(""),
    getTxtSaldoCredorPeriodoAnterior(), 10, (3 & 5) != 0);
  form.addFormComponente(FilialItem.decodificar(""),
    ActionVerificaSaldoEstoqueComVariacao.decodificar(""),
    getComboTipoApuracao(), 30, 3 >> 1 != 0);
  // 2^3 is 1, so this argument is true.
  this.add(FilialItem.decodificar(""), form, (2 ^ 3) != 0);
 }

 /**
  * Unlike the other two getters this one is private, so the combo can only be reached from inside
  * this view.
  */
 private UnicoEnumComboBox<TipoApuracao> getComboTipoApuracao() {
  if (comboTipoApuracao == null) {
   comboTipoApuracao = new UnicoEnumComboBox<TipoApuracao>(
     TipoApuracao.class,
     ActionVerificaSaldoEstoqueComVariacao.decodificar(""));
   // These four constants are removed from the list, so only the remaining TipoApuracao values can
   // be chosen.
   comboTipoApuracao.removeItem(TipoApuracao.INFORMATIVO);
   comboTipoApuracao.removeItem(TipoApuracao.OPERACAO_PROPRIA);
   comboTipoApuracao.removeItem(TipoApuracao.OPERACAO_POR_ST);
   comboTipoApuracao.removeItem(TipoApuracao.OUTRAS_APURACOES);
   // 3>>1 is 1, so this passes true.
   comboTipoApuracao.setObrigatorio(3 >> 1 != 0);
  }

  return comboTipoApuracao;
 }

 public UnicoNumberField getTxtSaldoCredorPeriodoAnterior() {
  if (txtSaldoCredorPeriodoAnterior == null) {
   // This is the only input here that never calls setObrigatorio.
   txtSaldoCredorPeriodoAnterior = new UnicoNumberField(
     FilialItem.decodificar(""));
  }
  return txtSaldoCredorPeriodoAnterior;
 }

 public UnicoDateField getTxtAnoMes() {
  if (txtAnoMes == null) {
   txtAnoMes = new UnicoDateField(
     ActionVerificaSaldoEstoqueComVariacao.decodificar(""));
   // The mask is applied once, when the field is first created.
   txtAnoMes.setMascara(FilialItem.decodificar(""));
   txtAnoMes.setObrigatorio(5 >> 2 != 0);
  }
  return txtAnoMes;
 }

}
