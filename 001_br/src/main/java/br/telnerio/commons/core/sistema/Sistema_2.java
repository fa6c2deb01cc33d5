/*
 * Serializable set of boolean flags for product editions, plus an auxiliary isCombo flag.
 * isInicializado treats an instance as initialized when it differs from a freshly built one. That
 * holds when at least one of the twelve edition flags is true. equals and hashCode compare only
 * those twelve flags and leave isCombo out, so two instances that differ only in isCombo are equal
 * and hash alike.
 */
package br.telnerio.commons.core.sistema;

import java.io.Serializable;
import java.util.Objects;

public class Sistema_2 implements Serializable {

	// Principais
	private boolean isGnio;
	private boolean isPlusStart;
	private boolean isPlus;
	private boolean isGourmetStarter;
	private boolean isGourmet;
	private boolean isServiceStarter;
	private boolean isService;
	private boolean isStoreStarter;
	private boolean isStore;
	private boolean isMarketStarter;
	private boolean isMarket;
	private boolean isSuperMarket;

	// Auxiliares
	private boolean isCombo;

	public boolean isGnio() {
		return isGnio;
	}

	public void setGnio(boolean isGnio) {
		this.isGnio = isGnio;
	}

	public boolean isPlusStart() {
		return isPlusStart;
	}

	public void setPlusStart(boolean isPlusStart) {
		this.isPlusStart = isPlusStart;
	}

	public boolean isPlus() {
		return isPlus;
	}

	public void setPlus(boolean isPlus) {
		this.isPlus = isPlus;
	}

	public boolean isGourmetStarter() {
		return isGourmetStarter;
	}

	public void setGourmetStarter(boolean isGourmetStarter) {
		this.isGourmetStarter = isGourmetStarter;
	}

	public boolean isGourmet() {
		return isGourmet;
	}

	public void setGourmet(boolean isGourmet) {
		this.isGourmet = isGourmet;
	}

	public boolean isServiceStarter() {
		return isServiceStarter;
	}

	public void setServiceStarter(boolean isServiceStarter) {
		this.isServiceStarter = isServiceStarter;
	}

	public boolean isService() {
		return isService;
	}

	public void setService(boolean isService) {
		this.isService = isService;
	}

	public boolean isStoreStarter() {
		return isStoreStarter;
	}

	public void setStoreStarter(boolean isStoreStarter) {
		this.isStoreStarter = isStoreStarter;
	}

	public boolean isStore() {
		return isStore;
	}

	public void setStore(boolean isStore) {
		this.isStore = isStore;
	}

	public boolean isMarketStarter() {
		return isMarketStarter;
	}

	public void setMarketStarter(boolean isMarketStarter) {
		this.isMarketStarter = isMarketStarter;
	}

	public boolean isMarket() {
		return isMarket;
	}

	public void setMarket(boolean isMarket) {
		this.isMarket = isMarket;
	}

	public boolean isSuperMarket() {
		return isSuperMarket;
	}

	public void setSuperMarket(boolean isSuperMarket) {
		this.isSuperMarket = isSuperMarket;
	}

	/**
	 * isCombo is outside equals and hashCode, so an instance with only isCombo set still reports
	 * isInicializado as false.
	 */
	public boolean isCombo() {
		return isCombo;
	}

	public void setCombo(boolean isCombo) {
		this.isCombo = isCombo;
	}

	public boolean isInicializado() {
		// A new Sistema_2 has every flag false, so the result is true exactly when some edition
		// flag is true; for example, after only setStore(true) equals fails and this returns true.
		boolean isSistema = !equals(new Sistema_2());
		return isSistema;
	}

	@Override
	public boolean equals(Object obj) {
		Sistema_2 sistema = null;
		if (this == obj) {
			return true;
		}
		// Requiring the exact same class means an instance of a subclass is never equal to a plain
		// Sistema_2.
		if (obj != null && getClass() == obj.getClass()) {
			sistema = (Sistema_2) obj;
			boolean gnio = isGnio == sistema.isGnio;
			boolean plustart = isPlusStart == sistema.isPlusStart;
			boolean plus = isPlus == sistema.isPlus;
			boolean gstarter = isGourmetStarter == sistema.isGourmetStarter;
			boolean gourmet = isGourmet == sistema.isGourmet;
			boolean sstarter = isServiceStarter == sistema.isServiceStarter;
			boolean service = isService == sistema.isService;
			boolean storestarter = isStoreStarter == sistema.isStoreStarter;
			boolean store = isStore == sistema.isStore;
			boolean mstarter = isMarketStarter == sistema.isMarketStarter;
			boolean market = isMarket == sistema.isMarket;
			boolean supermarket = isSuperMarket == sistema.isSuperMarket;
			// The leading true has no effect; the result is the conjunction of the twelve
			// comparisons.
			return true && gnio && plustart && plus && gstarter
					&& gourmet && sstarter && service && storestarter
					&& store && mstarter && market && supermarket;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Hashes the same twelve fields that equals compares, so equal objects always produce the
		// same hash.
		return Objects.hash(
				isGnio,
				isPlusStart,
				isPlus,
				isGourmetStarter,
				isGourmet,
				isServiceStarter,
				isService,
				isStoreStarter,
				isStore,
				isMarketStarter,
				isMarket,
				isSuperMarket
		);
	}

}
