/*
 * Getter-only model of an answer nested as data, then a list of cities, each with an id, name,
 * place count and an image whose only field is a WebP URL. The fields are private with no setters,
 * so values arrive only through deserialization, and any level is null when the answer lacks it.
 */
package com.raldadex.travel.bean;

import java.util.List;

/**
 * Food guide cities of the home page, each with its count of places and a cover image.
 */
public class FoodGuideBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<CitiesEntity> cities;

        public List<CitiesEntity> getCities() {
            return cities;
        }

        public static class CitiesEntity {
            private int id;
            private String name;
            private int poiCount;
            private ImgEntity img;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPoiCount() {
                return poiCount;
            }

            public ImgEntity getImg() {
                return img;
            }

            public static class ImgEntity {
                private String webpUrl;

                public String getWebpUrl() {
                    return webpUrl;
                }
            }
        }
    }
}
