/*
 * Validates one imported receivable row and attaches it as a Recebimento to the model's first
 * operation. Unlike the row errors recorded elsewhere, a failed check here throws
 * UnicoImportacaoException with the row number.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;

import java.math.BigDecimal;

import unico.importacao.TabelaRecebimento;

import evdemex.servidor.nfce.TransmissorNfceUtil;

public class ProcessamentoLayoutRecebimento extends ProcessamentoLayout<TabelaRecebimento>
{

  @Override
  public void processarLayout(Sessao sessao, TabelaRecebimento itemImportar, int linha, boolean atualizarAvancado) throws UnicoImportacaoException
  {
    // compareTo yields -1, 0 or 1, so this rejects a value that is zero or negative; the paid
    // value follows the same rule.
    if(itemImportar.getValor().compareTo(BigDecimal.ZERO) != 1)
    {
      throw new UnicoImportacaoException(TransmissorNfceUtil.decodificar(""), linha, 0, ArquivoExportacaoXML.decodificar(""));
    }
    if(itemImportar.getValorPago().compareTo(BigDecimal.ZERO) != 1)
    {
      throw new UnicoImportacaoException(TransmissorNfceUtil.decodificar(""), linha, 0, ArquivoExportacaoXML.decodificar(""));
    }
    // A due date that converts to 0 milliseconds is treated as missing.
    if(DataHoraFactory.localDate2Millis(itemImportar.getDataVencimento()) == 0)
    {
      throw new UnicoImportacaoException(TransmissorNfceUtil.decodificar(""), linha, 0, ArquivoExportacaoXML.decodificar(""));
    }

    // The remaining fields, including desconto, juros and multa, are copied as read without
    // checks.
    Recebimento recebimento = new Recebimento();
    recebimento.setContador(itemImportar.getContador());
    recebimento.setDataVencimento(itemImportar.getDataVencimento());
    recebimento.setDesconto(itemImportar.getDesconto());
    recebimento.setDocumento(itemImportar.getDocumento());
    recebimento.setJuros(itemImportar.getJuros());
    recebimento.setMulta(itemImportar.getMulta());
    recebimento.setTipoDocumento(itemImportar.getTipoDocumento());
    recebimento.setValor(itemImportar.getValor());
    recebimento.setValorPago(itemImportar.getValorPago());

    // The receivable goes only to the operation at index 0, and if that entry is null the
    // Recebimento is dropped without any error.
    Operacao operacao = (Operacao)getModel().getOperacoes().get(0);
    if(operacao != null)
    {
      operacao.addRecebimento(recebimento);
    }

  }
}
