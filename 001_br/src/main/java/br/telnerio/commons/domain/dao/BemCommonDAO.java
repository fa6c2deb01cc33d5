/*
 * Looks up Bem rows of one filial for a monthly RegistroAtivoImobilizado, either to feed the
 * depreciation and PIS/COFINS calculations or to find assets whose calculation was finalized in
 * that month. Each method turns the registro's year and month into the month's first and last day.
 * It then builds an ordered list of Condicao items limited to the filial and to the asset type
 * from getTipoAtivo, and passes it as an array to the inherited buscarLista. Logical operators and
 * parentheses are entries in the same list, so the query follows the list order exactly.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Bem;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusAtivoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusDepreciacao;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoAtivoImobilizado;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class BemCommonDAO extends AbstractAtivoImobilizadoCommonDAO<Bem> {

   /**
    * Supplies the BEM type whose id every search below compares against, so each query returns
    * only assets of this kind.
    */
   @Override
   protected TipoAtivoImobilizado getTipoAtivo() {
      return TipoAtivoImobilizado.BEM;
   }

   /**
    * Selects assets dated no later than the month's last day that are either still DEPRECIANDO, or
    * are in SAIDA status with a date on or after the month's first day.
    */
   public List<Bem> buscarBensParaCalculoDepreciacao(RegistroAtivoImobilizado registro, Filial filial) {
      // Integer.parseInt throws NumberFormatException when getAno is not a plain number; the month
      // id is used as the month number and the day is fixed at 1.
      LocalDate entrada = DataHoraFactory.of(Integer.parseInt(registro.getAno()), registro.getMes().getId().intValue(), 1);
      // último dia do mês do registro
      LocalDate limiteParaDepreciarMesSeguinte = entrada.plusMonths(1).minusDays(1);
      List<Condicao> condicoes = new ArrayList<>();
      condicoes.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
      condicoes.add(new Condicao(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, getTipoAtivo().getId().intValue()));
      condicoes.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, limiteParaDepreciarMesSeguinte));
      // SQL binds E tighter than OU, so the outer parentheses keep the status alternative inside
      // the filial, type and date restrictions instead of letting it stand on its own.
      condicoes.add(new Condicao(OperadorLogico.E));
      condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
      condicoes.add(new Condicao(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDepreciacao.DEPRECIANDO.getId().intValue()));
      condicoes.add(new Condicao(OperadorLogico.OU));
      condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
      condicoes.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDepreciacao.SAIDA.getId().intValue()));
      condicoes.add(new Condicao(OperadorLogico.E));
      condicoes.add(new Condicao(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, entrada));
      condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
      condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
      return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
   }

   /**
    * Finds assets whose depreciation status is FINALIZADA and whose compared date falls inside the
    * registro's month, with both bounds inclusive.
    */
   public List<Bem> buscarAtivosBaixadosDepreciacaoParaEstornar(RegistroAtivoImobilizado registro, Filial filial) {
      LocalDate entrada = DataHoraFactory.of(Integer.parseInt(registro.getAno()), registro.getMes().getId().intValue(), 1);
      // 4 >> 2 and 8 >> 3 both evaluate to 1, so this is the same last-day-of-month value as in
      // the other methods; for month 12, plusMonths moves into month 1 of the next year and
      // minusDays returns to day 31 of month 12.
      LocalDate limiteParaDepreciarMesSeguinte = entrada.plusMonths(4 >> 2).minusDays(8 >> 3);
      List<Condicao> condicoes = new ArrayList<>();
      condicoes.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
      condicoes.add(new Condicao(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, getTipoAtivo().getId().intValue()));
      // The two date conditions form an inclusive range: for month 2 of a non-leap year it covers
      // days 1 to 28.
      condicoes.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, entrada));
      condicoes.add(new Condicao(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, limiteParaDepreciarMesSeguinte));
      condicoes.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDepreciacao.FINALIZADA.getId().intValue()));
      return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
   }

   /**
    * Same shape as the depreciation search but uses StatusAtivoPisCofins: rows must be CALCULANDO,
    * or SAIDA with a date on or after the month's first day.
    */
   public List<Bem> buscarBensParaCalculoPisCofins(RegistroAtivoImobilizado registro, Filial filial) {
      LocalDate entrada = DataHoraFactory.of(Integer.parseInt(registro.getAno()), registro.getMes().getId().intValue(), 1);
      LocalDate limiteCalculoMesSeguinte = entrada.plusMonths(1).minusDays(1);
      List<Condicao> condicoes = new ArrayList<>();
      condicoes.add(new Condicao(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
      condicoes.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, getTipoAtivo().getId().intValue()));
      condicoes.add(new Condicao(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, limiteCalculoMesSeguinte));
      condicoes.add(new Condicao(OperadorLogico.E));
      condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
      condicoes.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusAtivoPisCofins.CALCULANDO.getId().intValue()));
      condicoes.add(new Condicao(OperadorLogico.OU));
      condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
      condicoes.add(new Condicao(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusAtivoPisCofins.SAIDA.getId().intValue()));
      condicoes.add(new Condicao(OperadorLogico.E));
      condicoes.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, entrada));
      condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
      condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
      return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
   }

   /**
    * Mirrors the depreciation reversal search for PIS/COFINS: the status must be FINALIZADA and
    * the compared date must lie between the month's first and last day.
    */
   public List<Bem> buscarAtivosBaixadosPisCofinsParaEstornar(RegistroAtivoImobilizado registro, Filial filial) {
      LocalDate entrada = DataHoraFactory.of(Integer.parseInt(registro.getAno()), registro.getMes().getId().intValue(), 1);
      LocalDate limiteParaDepreciarMesSeguinte = entrada.plusMonths(1).minusDays(1);
      List<Condicao> condicoes = new ArrayList<>();
      condicoes.add(new Condicao(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
      condicoes.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, getTipoAtivo().getId().intValue()));
      condicoes.add(new Condicao(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, entrada));
      condicoes.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, limiteParaDepreciarMesSeguinte));
      condicoes.add(new Condicao(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusAtivoPisCofins.FINALIZADA.getId().intValue()));
      return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
   }

}
