/*
 * Builds an outgoing file of data-collector items, with a layout read from an EDI record and its
 * layout items. geraRemessa loads both by idEdi and chooses fixed-width or delimited output. Each
 * branch walks every collector item through the layout items in turn, adding one field per layout
 * item to a new Registro. It then appends that Registro to the shared arquivoRemessa, unless a
 * required value is missing. Importing and viewing do nothing here.
 */
package br.telnerio.commons.modulo.edi;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.edi.EDI;
import br.telnerio.commons.domain.pojo.edi.EDIItem;
import br.telnerio.commons.domain.pojo.edi.ItemColetorDados;
import br.telnerio.commons.domain.pojo.edi.TipoSeparadorEDI;
import br.telnerio.commons.domain.pojo.edi.TipoVariavelEDI;
import br.telnerio.commons.modulo.edi.regranegocio.EDIItemRN;
import br.telnerio.commons.modulo.edi.regranegocio.EDIRN;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

import java.util.Comparator;
import java.util.List;

import evdemex.servidor.nfce.NfceMensagemUtil;

public class ExportacaoColetor implements IntegracaoArquivo {

  /**
   * Recreated on every geraRemessa call; both helper methods write into it, so they only work
   * after geraRemessa has assigned it.
   */
  private ArquivoRemessaIntegracao arquivoRemessa;

  /**
   * Collector items to export; each becomes at most one record, in list order.
   */
  private List<ItemColetorDados> itens;

  /**
   * Key used to load both the EDI header and its layout items.
   */
  private Long idEdi;

  public ExportacaoColetor(Long idEdi, List<ItemColetorDados> itens) {
    this.idEdi = idEdi;
    this.itens = itens;
  }

  @Override
  public String getNomeArquivo() {
    // Builds the name from the current date and time, formatted with a pattern and placed between
    // a prefix and a suffix, so each call can give a different name.
    return NfceMensagemUtil.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), ConversorRecebimento.IiIIiiiiiiIiiI("")) + NfceMensagemUtil.IiIIiiiiiiIiiI("");
  }

  @Override
  public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {
    // A fresh instance keeps records from an earlier call out of this file.
    arquivoRemessa = new ArquivoRemessaIntegracao();
    EDI edi = EDIRN.getInstance().buscarPorId(idEdi);
    List<EDIItem> itensEdi = EDIItemRN.getInstance().buscaListaPorEDI(idEdi);
    // Only FIXO selects the fixed-width layout; every other separator type goes to the delimited
    // writer.
    if (edi.getTipoSeparador().equals(TipoSeparadorEDI.FIXO)) {
      geraRemessaFixo(edi, itensEdi);
    } else {
      geraRemessaSeparador(edi, itensEdi);
    }
    return arquivoRemessa;
  }

  private void geraRemessaSeparador(EDI edi, List<EDIItem> itensEdi) throws UnicoMensagemUsuarioException {
    // Sorts the loaded list in place by ordem, so fields are written in that order.
    itensEdi.sort(Comparator.comparingInt(EDIItem::getOrdem));
    for (ItemColetorDados item : itens) {
      // One record per item, with fields joined by the EDI's configured separator.
      Registro registro = new Registro(ConversorRecebimento.IiIIiiiiiiIiiI(""), edi.getSeparador());
      // Items without a valid EAN or reference, when required, are left out of the file
      boolean adicionar = true;
      for (EDIItem ediItem : itensEdi) {
        // PRODUTO and CODIGO both write the product code; the size arguments stay 0 because
        // delimited fields have no fixed width.
        if (ediItem.getVariavel().in(TipoVariavelEDI.PRODUTO, TipoVariavelEDI.CODIGO)) {
          registro.add("", 0, 0, item.getCodigoProduto(), 0);
        } else if (ediItem.getVariavel() == TipoVariavelEDI.EAN) {
          // The break skips the remaining layout fields, and adicionar=false keeps the partial
          // record out of the file.
          if (Gtin.isGtinOk(item.getCodigoBarras())) {
            registro.add(NfceMensagemUtil.IiIIiiiiiiIiiI(""), 0, 0, item.getCodigoBarras(), 0);
          } else {
            adicionar = false;
            break;
          }
        } else if (ediItem.getVariavel() == TipoVariavelEDI.REFERENCIA) {
          if (!Util.stringNullOrEmpty(item.getReferencia())) {
            registro.add(ConversorRecebimento.IiIIiiiiiiIiiI(""), 0, 0, item.getReferencia(), 0);
          } else {
            adicionar = false;
            break;
          }
        } else if (ediItem.getVariavel() == TipoVariavelEDI.QUANTIDADE) {
          // Decimal places come from the layout item, defaulting to 0 when unset; for example, a
          // value of 2 is passed to the record as 2.
          registro.add(NfceMensagemUtil.IiIIiiiiiiIiiI(""), 0, 0, item.getQuantidade(), 0, ediItem.getCasasDecimais() != null ? ediItem.getCasasDecimais() : 0);
        } else if (ediItem.getVariavel() == TipoVariavelEDI.CUSTO_UNIT) {
          registro.add(ConversorRecebimento.IiIIiiiiiiIiiI(""), 0, 0, item.getCustoUnitario(), 0, ediItem.getCasasDecimais() != null ? ediItem.getCasasDecimais() : 0);
        } else {
          // Any variable not matched above falls here and writes the total cost, with two extra
          // false flags.
          registro.add(NfceMensagemUtil.IiIIiiiiiiIiiI(""), 0, 0, item.getCustoTotal(), 0, ediItem.getCasasDecimais() != null ? ediItem.getCasasDecimais() : 0, false, false);
        }
      }
      if (adicionar) {
        String registroString = registro.getRegistro();
        // The flag is true when the record text ends with the separator; for example, with ";" and
        // "123;5;" it is true, and with "123;5" it is false.
        arquivoRemessa.add(registro, registroString.substring(registroString.length() - 1, registroString.length()).equals(edi.getSeparador()));
      }
    }
  }

  private void geraRemessaFixo(EDI edi, List<EDIItem> itensEdi) throws UnicoMensagemUsuarioException {
    // The line length is computed from the layout items and fixes the width of every record.
    Integer tamanhoLinha = EDIRN.getInstance().buscaTamanhoLinha(itensEdi);
    for (ItemColetorDados item : itens) {
      Registro registro = new Registro(ConversorRecebimento.IiIIiiiiiiIiiI(""), tamanhoLinha.intValue());
      // Items without a valid EAN or reference, when required, are left out of the file
      boolean adicionar = true;
      for (EDIItem ediItem : itensEdi) {
        // Only PRODUTO is matched here; CODIGO reaches the final else branch in this layout.
        if (ediItem.getVariavel() == TipoVariavelEDI.PRODUTO) {
          registro.add("", 0, 0, item.getCodigoProduto(), ediItem.getTamanhoCampo().intValue());
        } else if (ediItem.getVariavel() == TipoVariavelEDI.EAN) {
          if (Gtin.isGtinOk(item.getCodigoBarras())) {
            registro.add(NfceMensagemUtil.IiIIiiiiiiIiiI(""), 0, 0, item.getCodigoBarras(), ediItem.getTamanhoCampo().intValue());
          } else {
            adicionar = false;
            break;
          }
        } else if (ediItem.getVariavel() == TipoVariavelEDI.REFERENCIA) {
          if (!Util.stringNullOrEmpty(item.getReferencia())) {
            registro.add(ConversorRecebimento.IiIIiiiiiiIiiI(""), 0, 0, item.getReferencia(), ediItem.getTamanhoCampo().intValue());
          } else {
            adicionar = false;
            break;
          }
        } else if (ediItem.getVariavel() == TipoVariavelEDI.QUANTIDADE) {
          // The quantity goes in as its text form and is sized to the layout item's field width.
          registro.addComoNumero(NfceMensagemUtil.IiIIiiiiiiIiiI(""), 0, 0, item.getQuantidade().toString(), ediItem.getTamanhoCampo(), false);
        } else if (ediItem.getVariavel() == TipoVariavelEDI.CUSTO_UNIT) {
          // A null or zero unit cost fills the field with blanks of the same width, so the columns
          // after it keep their positions.
          if (Util.bigDecimalNullOrZero(item.getCustoUnitario())) {
            registro.addBrancos(ConversorRecebimento.IiIIiiiiiiIiiI(""), 0, 0, ediItem.getTamanhoCampo());
          } else {
            registro.addComoNumero(NfceMensagemUtil.IiIIiiiiiiIiiI(""), 0, 0, item.getCustoUnitario().toString(), ediItem.getTamanhoCampo(), false);
          }
        } else {
          // The same blank-or-number rule applies to total cost, the catch-all branch for the
          // remaining variables.
          if (Util.bigDecimalNullOrZero(item.getCustoTotal())) {
            registro.addBrancos(ConversorRecebimento.IiIIiiiiiiIiiI(""), 0, 0, ediItem.getTamanhoCampo());
          } else {
            registro.addComoNumero(NfceMensagemUtil.IiIIiiiiiiIiiI(""), 0, 0, item.getCustoTotal().toString(), ediItem.getTamanhoCampo(), false);
          }
        }
      }
      if (adicionar) {
        // Unlike the delimited path, no trailing-separator flag is passed.
        arquivoRemessa.add(registro);
      }
    }
  }

  /**
   * Export-only integration: import is a no-op.
   */
  @Override
  public void importaArquivo() {
  }

  /**
   * Viewing is also a no-op.
   */
  @Override
  public void visualizaArquivo() {

  }
}
