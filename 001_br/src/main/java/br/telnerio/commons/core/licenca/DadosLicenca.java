/*
 * Holds the license state for the system as a serializable bean. It keeps several per-product
 * license maps, a flat license list, a demo flag, per-channel user counts, branch counts and an
 * optional shop section. The constructor gives an empty instance to every collection except the
 * identifier map, which the getter creates on first read. Getters return the field references
 * themselves, so code that fills or reads the data works on the same maps and list this object
 * keeps. Setters swap those references without touching the other collections.
 */
package br.telnerio.commons.core.licenca;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unico.pojo.Licenca;

public class DadosLicenca implements Serializable
{
   /**
    * Maps each ProdutoLicenca to one Licenca. Because the setter can replace it with another map
    * or with null, readers should not assume the constructor's empty map is still there.
    */
   private Map<ProdutoLicenca, Licenca>              mapLicencas;
   /**
    * Two-level lookup: for each product, a map from a String key to its Licenca.
    */
   private Map<ProdutoLicenca, Map<String, Licenca>> mapCNPJLicencas;
   /**
    * For each product, a list of Licenca entries rather than a single one, so one product can
    * carry several.
    */
   private Map<ProdutoLicenca, List<Licenca>>        mapLicencasIncremento;
   /**
    * The constructor leaves this null and only getMapIdentificadorLicencas builds it, so reach it
    * through that getter rather than the field.
    */
   private Map<String, Licenca>                      mapIdentificadorLicencas;
   /**
    * Starts false by the Java default, since the constructor never sets it.
    */
   private boolean                                   demonstracao;
   private List<Licenca>                             licencas;

   private int                                       numeroUsuariosLicenca;
   private int                                       numeroUsuariosServidor;
   private int                                       numeroUsuariosUnimobile;
   private int                                       numeroUsuariosUnimobileServidor;
   private int                                       numeroUsuariosComanda;
   private int                                       numeroUsuariosComandaServidor;
   private int                                       numeroUsuariosUnimobilePdv;
   private int                                       numeroUsuariosUnimobilePdvServidor;
   /**
    * quantidadeFiliais defaults to 1 and quantidadeFiliaisPermitidas to 4. The class stores both
    * without ever comparing them.
    */
   private int                                       quantidadeFiliais;
   private int                                       quantidadeFiliaisPermitidas;
   private int                                       quantidadeLicencasEnterprise;
   private int                                       numeroUsuariosTabelaPreco;
   private int                                       numeroUsuariosPosIntegrado;
   /**
    * Not created by the constructor, so it stays null until setDadosLicencaUniplusShop is called.
    */
   private DadosLicencaUniplusShop                   dadosLicencaUniplusShop;

   /**
    * Callers can add to mapLicencas, mapCNPJLicencas, mapLicencasIncremento and licencas straight
    * after construction without a null check.
    */
   public DadosLicenca()
   {
      this.mapLicencas = new HashMap<>();
      this.mapCNPJLicencas = new HashMap<>();
      this.mapLicencasIncremento = new HashMap<>();
      this.licencas = new ArrayList<>();

      // Every counter starts at 0 except quantidadeFiliais at 1 and quantidadeFiliaisPermitidas at
      // 4.
      this.quantidadeFiliaisPermitidas       = 4;
      this.quantidadeLicencasEnterprise      = 0;
      this.numeroUsuariosLicenca             = 0;
      this.numeroUsuariosServidor            = 0;
      this.numeroUsuariosUnimobile           = 0;
      this.numeroUsuariosUnimobileServidor   = 0;
      this.numeroUsuariosComanda             = 0;
      this.numeroUsuariosComandaServidor     = 0;
      this.numeroUsuariosUnimobilePdv        = 0;
      this.numeroUsuariosUnimobilePdvServidor = 0;
      this.quantidadeFiliais                 = 1;
      this.numeroUsuariosTabelaPreco         = 0;
      this.numeroUsuariosPosIntegrado        = 0;
   }


   /**
    * Returns the stored map, not a copy, so a put through the result changes this object.
    */
   public Map<ProdutoLicenca, Licenca> getMapLicencas()
   {
      return this.mapLicencas;
   }


   /**
    * Replaces the reference outright, dropping the previous map; null is accepted.
    */
   public void setMapLicencas(Map<ProdutoLicenca, Licenca> mapLicencas)
   {
      this.mapLicencas = mapLicencas;
   }


   public Map<ProdutoLicenca, Map<String, Licenca>> getMapCNPJLicencas()
   {
      return this.mapCNPJLicencas;
   }


   public void setMapCNPJLicencas(Map<ProdutoLicenca, Map<String, Licenca>> mapCNPJLicencas)
   {
      this.mapCNPJLicencas = mapCNPJLicencas;
   }


   public Map<ProdutoLicenca, List<Licenca>> getMapLicencasIncremento()
   {
      return this.mapLicencasIncremento;
   }


   public void setMapLicencasIncremento(Map<ProdutoLicenca, List<Licenca>> mapLicencasIncremento)
   {
      this.mapLicencasIncremento = mapLicencasIncremento;
   }


   /**
    * As with the maps, the returned list is the live field.
    */
   public List<Licenca> getLicencas()
   {
      return this.licencas;
   }


   /**
    * The list is held apart from the maps; setting it does not rebuild mapLicencas or the others,
    * so keeping them consistent is up to the caller.
    */
   public void setLicencas(List<Licenca> licencas)
   {
      this.licencas = licencas;
   }


   public boolean isDemonstracao()
   {
      return this.demonstracao;
   }


   public void setDemonstracao(boolean demonstracao)
   {
      this.demonstracao = demonstracao;
   }


   public int getNumeroUsuariosLicenca()
   {
      return this.numeroUsuariosLicenca;
   }


   public void setNumeroUsuariosLicenca(int numeroUsuariosLicenca)
   {
      this.numeroUsuariosLicenca = numeroUsuariosLicenca;
   }


   public int getNumeroUsuariosServidor()
   {
      return this.numeroUsuariosServidor;
   }


   public void setNumeroUsuariosServidor(int numeroUsuariosServidor)
   {
      this.numeroUsuariosServidor = numeroUsuariosServidor;
   }


   public int getNumeroUsuariosUnimobile()
   {
      return this.numeroUsuariosUnimobile;
   }


   public void setNumeroUsuariosUnimobile(int numeroUsuariosUnimobile)
   {
      this.numeroUsuariosUnimobile = numeroUsuariosUnimobile;
   }


   public int getNumeroUsuariosUnimobileServidor()
   {
      return this.numeroUsuariosUnimobileServidor;
   }


   public void setNumeroUsuariosUnimobileServidor(int numeroUsuariosUnimobileServidor)
   {
      this.numeroUsuariosUnimobileServidor = numeroUsuariosUnimobileServidor;
   }


   public int getNumeroUsuariosComanda()
   {
      return this.numeroUsuariosComanda;
   }


   public void setNumeroUsuariosComanda(int numeroUsuariosComanda)
   {
      this.numeroUsuariosComanda = numeroUsuariosComanda;
   }


   public int getNumeroUsuariosComandaServidor()
   {
      return this.numeroUsuariosComandaServidor;
   }


   public void setNumeroUsuariosComandaServidor(int numeroUsuariosComandaServidor)
   {
      this.numeroUsuariosComandaServidor = numeroUsuariosComandaServidor;
   }


   public int getNumeroUsuariosUnimobilePdv()
   {
      return this.numeroUsuariosUnimobilePdv;
   }


   public void setNumeroUsuariosUnimobilePdv(int numeroUsuariosUnimobilePdv)
   {
      this.numeroUsuariosUnimobilePdv = numeroUsuariosUnimobilePdv;
   }


   public int getNumeroUsuariosUnimobilePdvServidor()
   {
      return this.numeroUsuariosUnimobilePdvServidor;
   }


   public void setNumeroUsuariosUnimobilePdvServidor(int numeroUsuariosUnimobilePdvServidor)
   {
      this.numeroUsuariosUnimobilePdvServidor = numeroUsuariosUnimobilePdvServidor;
   }


   public int getQuantidadeFiliais()
   {
      return this.quantidadeFiliais;
   }


   public void setQuantidadeFiliais(int quantidadeFiliais)
   {
      this.quantidadeFiliais = quantidadeFiliais;
   }


   public int getQuantidadeFiliaisPermitidas()
   {
      return this.quantidadeFiliaisPermitidas;
   }


   public void setQuantidadeFiliaisPermitidas(int quantidadeFiliaisPermitidas)
   {
      this.quantidadeFiliaisPermitidas = quantidadeFiliaisPermitidas;
   }


   public int getQuantidadeLicencasEnterprise()
   {
      return this.quantidadeLicencasEnterprise;
   }


   public void setQuantidadeLicencasEnterprise(int quantidadeLicencasEnterprise)
   {
      this.quantidadeLicencasEnterprise = quantidadeLicencasEnterprise;
   }


   public int getNumeroUsuariosTabelaPreco()
   {
      return this.numeroUsuariosTabelaPreco;
   }


   public void setNumeroUsuariosTabelaPreco(int numeroUsuariosTabelaPreco)
   {
      this.numeroUsuariosTabelaPreco = numeroUsuariosTabelaPreco;
   }


   public int getNumeroUsuariosPosIntegrado()
   {
      return this.numeroUsuariosPosIntegrado;
   }


   public void setNumeroUsuariosPosIntegrado(int numeroUsuariosPosIntegrado)
   {
      this.numeroUsuariosPosIntegrado = numeroUsuariosPosIntegrado;
   }


   public DadosLicencaUniplusShop getDadosLicencaUniplusShop()
   {
      return this.dadosLicencaUniplusShop;
   }


   public void setDadosLicencaUniplusShop(DadosLicencaUniplusShop dadosLicencaUniplusShop)
   {
      this.dadosLicencaUniplusShop = dadosLicencaUniplusShop;
   }


   /**
    * Creates an empty HashMap on the first call and returns that same instance afterwards, so
    * repeated calls share one map. There is no setter, so filling the map through this getter's
    * result is the only way in.
    */
   public Map<String, Licenca> getMapIdentificadorLicencas()
   {
      if (this.mapIdentificadorLicencas == null)
      {
         this.mapIdentificadorLicencas = new HashMap<>();
      }
      return this.mapIdentificadorLicencas;
   }
}
