/*
 * Builds a report of endorsed receivable documents. It first assembles a USelect with fixed
 * columns, references and two mandatory conditions, then adds one condition for each optional
 * filter that is set, and runs the query. A UViewer is then fed in a fixed order: report start,
 * parameter lines for the active filters, the title block, one block per qualifying row, report
 * end, and finally getRemessa. For each row, the document's financial events are loaded and the
 * data items of BAIXA events whose tipo matches a fixed tag are collected. A document line and a
 * nested block listing each item with its payer are printed only when at least one item is
 * collected.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;

import com.lowagie.text.Font;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Declares no fields, so each call builds its own query, viewer and payer cache;
 * imprimirParametroFilias is inherited from AbstractRelatorio.
 */
public class DocumentosEndossadosRelatorio
    extends AbstractRelatorio
{

  /**
   * Monta o relatório de Documentos Endossados
   */
  public Remessa getRelatorio( SaidaRelatorio saida,
                               List<Filial> listaFiliais,
                               Long idTipoDoc,
                               String tipoSelecao,
                               Entidade entidade,
                               LocalDate inicioVenc,
                               LocalDate fimVenc,
                               LocalDate inicioEndos,
                               LocalDate fimEndos,
                               LocalDate inicioEmissao,
                               LocalDate fimEmissao )
      throws UnicoMensagemUsuarioException
  {
    USelect sel = new USelect( QrCodePixItau.IiIIiiiiiiIiiI( "" ) );
    sel.add( new ColunaSQL( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ) ) );
    sel.add( new ColunaSQL( "" ) );
    sel.add( new ColunaSQL( QrCodePixItau.IiIIiiiiiiIiiI( "" ) ) );
    sel.add( new ColunaSQL( "" ) );
    sel.add( new ColunaSQL( "", FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ) ) );
    sel.add( new ColunaSQL( QrCodePixItau.IiIIiiiiiiIiiI( "" ), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ) ) );
    sel.add( new ColunaSQL( QrCodePixItau.IiIIiiiiiiIiiI( "" ), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), new String[]
    {
      QrCodePixItau.IiIIiiiiiiIiiI( "" )
    } ) );
    sel.add( new ColunaSQL( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), QrCodePixItau.IiIIiiiiiiIiiI( "" ), new String[]
    {
      FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" )
    } ) );
    sel.add( new Referencia( QrCodePixItau.IiIIiiiiiiIiiI( "" ) ) );
    sel.add( new Referencia( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ) ) );
    sel.add( new Referencia( QrCodePixItau.IiIIiiiiiiIiiI( "" ) ) );
    sel.add( new Referencia( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ) ) );
    sel.add( new Referencia( QrCodePixItau.IiIIiiiiiiIiiI( "" ) ) );
    // These two conditions are added on every call: one field must equal 0 and the type must equal
    // the id of TipoFinanceiro.RECEBER, so only receivable records can appear whatever filters are
    // passed.
    sel.add( new Condicao( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, 0 ) );
    sel.add( new Condicao( QrCodePixItau.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, TipoFinanceiro.RECEBER.getId() ) );

    // A null or empty branch list adds no branch restriction; otherwise the branches are passed as
    // an AbstractPojo array to CONTIDO_EM.
    if( Util.listNullOrEmpty( listaFiliais ) == false )
    {
      sel.add( new Condicao( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), Operador.CONTIDO_EM, (AbstractPojo[]) listaFiliais.toArray( new Filial[listaFiliais.size()] ) ) );
    }
    // A null or zero idTipoDoc means no document-type filter; the parameter header applies the
    // same rule before printing tipoSelecao.
    if( !Util.longNullOuZero( idTipoDoc ) )
    {
      sel.add( new Condicao( QrCodePixItau.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, idTipoDoc ) );
    }
    if( entidade != null )
    {
      sel.add( new Condicao( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, entidade.getId() ) );
    }
    // Date bounds are inclusive and independent of each other: if only fimVenc is given, every row
    // due on or before that day is kept.
    if( inicioVenc != null )
    {
      sel.add( new Condicao( QrCodePixItau.IiIIiiiiiiIiiI( "" ), Operador.MAIOR_IGUAL_QUE, inicioVenc ) );
    }
    if( fimVenc != null )
    {
      sel.add( new Condicao( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), Operador.MENOR_IGUAL_QUE, fimVenc ) );
    }
    if( inicioEndos != null )
    {
      // The endorsement-date conditions name their column with an inline literal rather than a
      // helper call.
      sel.add( new Condicao( "", Operador.MAIOR_IGUAL_QUE, inicioEndos ) );
    }
    if( fimEndos != null )
    {
      sel.add( new Condicao( "", Operador.MENOR_IGUAL_QUE, fimEndos ) );
    }
    if( inicioEmissao != null )
    {
      sel.add( new Condicao( QrCodePixItau.IiIIiiiiiiIiiI( "" ), Operador.MAIOR_IGUAL_QUE, inicioEmissao ) );
    }
    if( fimEmissao != null )
    {
      sel.add( new Condicao( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), Operador.MENOR_IGUAL_QUE, fimEmissao ) );
    }

    // The query runs once, before the viewer exists; its cursor is read row by row in the loop
    // below and closed after it.
    Sql sql = new Sql( sel );
    sql.executaQuery();

    // Maps a payer id to its Entidade so that repeated payers are not fetched again; the map lives
    // only for this call.
    HashMap<Long, Entidade> entidades = new HashMap<>();
    
    String titulo = QrCodePixItau.IiIIiiiiiiIiiI( "" );
    // There are seven widths, matching the seven titles and the seven escreveColuna calls per
    // document line; changing the column count means changing all three together.
    int col[] = new int[]
    {
      15, 40, 20, 10, 10, 10, 10
    };
    UViewer viewer = new UViewer( saida, titulo, col );
    float fontSize = 6;
    Font font = new Font( Font.HELVETICA, fontSize, Font.NORMAL );
    viewer.setFonte( font );

    viewer.inicioRelatorio();
    // The header lists only the filters that were supplied, so an unfiltered run prints just the
    // branch parameter line.
    imprimirParametroFilias( viewer, listaFiliais );
    if( entidade != null )
    {
      viewer.escreveParametro( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), entidade.getNome() );
    }
    // The label comes from tipoSelecao, the caller's text for the chosen type, not from the id.
    if( idTipoDoc != null && idTipoDoc.equals( 0l ) == false )
    {
      viewer.escreveParametro( QrCodePixItau.IiIIiiiiiiIiiI( "" ), tipoSelecao );
    }
    if( inicioVenc != null || fimVenc != null )
    {

      // Each half of the range text is a prefix plus the formatted date, and a half is dropped
      // when its bound is null, so a range given only a start prints just the start part.
      viewer.escreveParametro( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), "" + ( inicioVenc != null ? ( QrCodePixItau.IiIIiiiiiiIiiI( "" ) + Util.formataDataHora( inicioVenc, "" ) ) : "" ) + ( fimVenc != null ? ( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ) + Util.formataDataHora( fimVenc, "" ) ) : "" ) );
    }

    if( inicioEndos != null || fimEndos != null )
    {
      viewer.escreveParametro( QrCodePixItau.IiIIiiiiiiIiiI( "" ), "" + ( inicioEndos != null ? ( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ) + Util.formataDataHora( inicioEndos, "" ) ) : "" ) + ( fimEndos != null ? ( QrCodePixItau.IiIIiiiiiiIiiI( "" ) + Util.formataDataHora( fimEndos, "" ) ) : "" ) );
    }

    if( inicioEmissao != null || fimEmissao != null )
    {
      viewer.escreveParametro( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), "" + ( inicioEmissao != null ? ( QrCodePixItau.IiIIiiiiiiIiiI( "" ) + Util.formataDataHora( inicioEmissao, "" ) ) : "" ) + ( fimEmissao != null ? ( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ) + Util.formataDataHora( fimEmissao, "" ) ) : "" ) );
    }

    viewer.inicioTitulo();
    // Only the last title of the block passes true.
    viewer.escreveTitulo( QrCodePixItau.IiIIiiiiiiIiiI( "" ), false );
    viewer.escreveTitulo( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), false );
    viewer.escreveTitulo( QrCodePixItau.IiIIiiiiiiIiiI( "" ), false );
    viewer.escreveTitulo( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), false );
    viewer.escreveTitulo( QrCodePixItau.IiIIiiiiiiIiiI( "" ), false );
    viewer.escreveTitulo( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), false );
    viewer.escreveTitulo( QrCodePixItau.IiIIiiiiiiIiiI( "" ), true );
    viewer.fimTitulo();

    while( sql.next() )
    {
      // The row's id is used as the document id for the event lookup.
      Long idFechamentoFat = sql.getLong( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ) );

      List<EventoFinanceiro> eventosfinanceiros = EventoFinanceiroRN.getInstance().buscaEventosFinanceirosPorDocumento( idFechamentoFat, true );

      // A null or empty event list skips the row, so the document prints nothing.
      if( eventosfinanceiros == null )
      {
        continue;
      }

      if( eventosfinanceiros.isEmpty() == false )
      {
        List<FinanceiroDado> listaDad = new ArrayList<FinanceiroDado>();
        for( EventoFinanceiro evento : eventosfinanceiros )
        {
          // getTipoevento() must be non-null here, because equals is called on it; only BAIXA
          // events contribute items.
          if( evento.getTipoevento().equals( TipoEventoFinanceiro.BAIXA.getId() ) )
          {
            List<FinanceiroDado> financeiroDados = evento.getListaDocumentos();
            if( financeiroDados != null && financeiroDados.size() > 0 )
            {
              for( FinanceiroDado financeiroDado : financeiroDados )
              {
                // Items whose tipo matches the fixed tag, ignoring case, are gathered from every
                // BAIXA event into one list; getTipo() must be non-null.
                if( financeiroDado.getTipo().equalsIgnoreCase( "" ) )
                {
                  listaDad.add( financeiroDado );
                }
              }
            }
          }
        }

        // Example: two BAIXA events contributing 1 and 2 matching items give one document line
        // followed by three item lines; zero matches print nothing for this document.
        if( listaDad.isEmpty() == false )
        {
          viewer.inicioLinha();
          viewer.escreveColuna( sql.getString( QrCodePixItau.IiIIiiiiiiIiiI( "" ) ) );
          viewer.escreveColuna( sql.getString( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ) ) );
          viewer.escreveColuna( sql.getString( QrCodePixItau.IiIIiiiiiiIiiI( "" ) ) );
          viewer.escreveColuna( sql.getDate( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ) ) );
          viewer.escreveColuna( sql.getDate( "" ) );
          viewer.escreveColuna( sql.getDate( QrCodePixItau.IiIIiiiiiiIiiI( "" ) ) );
          viewer.escreveColuna( sql.getBigDecimal( "" ) );
          viewer.fimLinha();

          // This nested level has four columns; the first is left blank in both its title row and
          // its item rows, so the items sit indented under the document line.
          viewer.inicioNivel( new int[]
          {
            20, 15, 40, 10
          } );
          viewer.inicioLinha();
          viewer.escreveTituloSemFundo( "", false );
          viewer.escreveTitulo( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), false );
          viewer.escreveTitulo( QrCodePixItau.IiIIiiiiiiIiiI( "" ), false );
          viewer.escreveTitulo( FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI( "" ), true );
          viewer.fimLinha();

          for( FinanceiroDado findado : listaDad )
          {
            // If buscarPorId returns null, null is stored, the next get for that id misses again
            // and repeats the lookup, and the payer column prints empty.
            Entidade pagador = entidades.get( findado.getIdEntidade() );

            if( pagador == null )
            {
              pagador = EntidadeRN.getInstance().buscarPorId( findado.getIdEntidade() );
              entidades.put( findado.getIdEntidade(), pagador );
            }

            viewer.inicioLinha();
            viewer.escreveColuna( "" );
            viewer.escreveColuna( findado.getDocumento() );
            viewer.escreveColuna( ( pagador != null ? pagador.getNome() : "" ) );
            viewer.escreveColuna( findado.getValor() );
            viewer.fimLinha();
          }

          // fimNivel closes the level opened for this document, so every inicioNivel is paired
          // inside the same branch; saltaLinha then separates this document from the next.
          viewer.fimNivel();
          viewer.saltaLinha();
        }
      }
    }
    sql.close();
    viewer.saltaLinha();
    // fimRelatorio must come before getRemessa, which returns the finished output.
    viewer.fimRelatorio();

    return viewer.getRemessa();
  }
}
