/*
 * Holds a parking configuration made of a nested slot summary with capacity, occupied count and a
 * percentage, all as nullable Integer wrappers. Nothing is computed here, and percentage is stored
 * as given rather than derived from capacity and inPark.
 */
package br.telnerio.commons.core.selfparking.model;

public class ConfiguracaoEstacionamentoSelfParking {

    private VagasSelfParking slots;

    public VagasSelfParking getSlots() {
        return slots;
    }

    public void setSlots(VagasSelfParking slots) {
        this.slots = slots;
    }

    public static class VagasSelfParking {

        private Integer capacity;
        private Integer inPark;
        private Integer percentage;

        public Integer getCapacity() {
            return capacity;
        }

        public void setCapacity(Integer capacity) {
            this.capacity = capacity;
        }

        public Integer getInPark() {
            return inPark;
        }

        public void setInPark(Integer inPark) {
            this.inPark = inPark;
        }

        public Integer getPercentage() {
            return percentage;
        }

        public void setPercentage(Integer percentage) {
            this.percentage = percentage;
        }
    }
}
