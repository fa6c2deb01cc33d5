/*
 * Queries InutilizacaoCte records through AbstractDAO. Two methods list one branch's records
 * inside a date or date-time window. isCTeInutilizado checks whether a number falls inside a
 * stored range for a branch and series. Every filter is a Condicao handed to buscarLista or
 * buscarPor.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaDocumentacao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class InutilizacaoCteCommonDAO extends AbstractDAO<InutilizacaoCte>
{
   public List<InutilizacaoCte> buscarNumeracoesInutilizadasPorPeriodo(LocalDate dtInicio, LocalDate dtFim, Long idFilial)
   {
      // Both bounds use inclusive operators, so a record dated exactly dtInicio or dtFim is
      // returned.
      return buscarLista(
            new Condicao(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dtInicio), 
            new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dtFim),
            new Condicao(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial)); 
   }
   
   public List<InutilizacaoCte> buscarNumeracoesInutilizadasPorPeriodoDataHora(LocalDateTime dtInicio, LocalDateTime dtFim, Long idFilial)
   {
      // Uses the same inclusive window as the LocalDate variant, but the bounds carry a time of
      // day. With dtFim at 10:00, a record at 10:30 on that day is not returned.
      return buscarLista(
            new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dtInicio), 
            new Condicao(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dtFim),
            new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial)); 
   }
   
   public boolean isCTeInutilizado(String numero, Long idFilial, String serie)
   {
      Long numeroCTe;
      
      try
      {
         numeroCTe = Long.valueOf(numero);
      } 
      catch (NumberFormatException ex)
      {
         // a non-numeric number is searched as zero
         numeroCTe = 0L;
      }

      // A row matches when the first compared column is at most numeroCTe and the second is at
      // least numeroCTe. For example, numero "150" matches a row holding 100 and 200.
      final InutilizacaoCte inutilizado = buscarPor(
            new Condicao(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
            new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie),
            new Condicao(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, numeroCTe),
            new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, numeroCTe));
        
      // Only existence matters here; which range matched is discarded.
      return inutilizado != null;
   }
}
