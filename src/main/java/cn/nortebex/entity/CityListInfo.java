/*
 * Holds the same three-level Province, City, County area tree, each level with areaId and name.
 * Province.citys holds City objects, while City.citys holds County objects despite sharing the
 * field name.
 */
package cn.nortebex.entity;

import java.io.Serializable;
import java.util.List;

public class CityListInfo implements Serializable {
    public List<Province> data;
    public class Province implements Serializable {
        public String areaId;
        public String name;
        public List<City> citys;
        public class City implements Serializable {
            public String areaId;
            public String name;
            public List<County> citys;
            public class County implements Serializable {
                public String areaId;
                public String name;
            }
        }
    }
}
